/*
 * Runs screen capture, screen recording and the floating overlays from one service, driven by the
 * action strings of start intents. onCreate builds every controller with this service as its
 * owner, onStartCommand dispatches each action to them, and bound clients reach the same instance
 * through LocalBinder. The MediaProjection is kept in projection: prepare requests that arrive
 * without one launch ApplyProjectionActivity, start actions acquire it from their intent, and the
 * stop callback or onDestroy clears it. onDestroy tears the controllers down before it stops the
 * projection.
 */
package net.miterex.recorderx.service;

import android.app.Activity;
import android.content.Intent;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import app.recorder.control.CaptureBubbleLayer;
import app.recorder.control.CountdownLayer;
import app.recorder.control.DrawPaintController;
import app.recorder.control.FilePreviewController;
import app.recorder.control.FloatingMenuController;
import app.recorder.control.ImageNotifier;
import app.recorder.control.OverlayCameraWindow;
import app.recorder.control.RecordNotifier;
import app.recorder.control.ScreenCapture;
import app.recorder.control.ScreenOffLayer;
import app.recorder.control.ScreenRecorder;
import app.recorder.control.ToolBoxController;
import app.recorder.control.VibrationController;
import app.recorder.control.WindowParamsController;

import com.common.lib.layer.data.ApplicationConfig;

import report.ReportController;

import app.recorder.ServiceGuard;

import lifecycle.Lifecycle;

import overlay.OverlayState;

import net.miterex.recorderx.R;
import net.miterex.recorderx.activity.ApplyProjectionActivity;

import org.greenrobot.eventbus.EventBus;

import org.apache.log4j.Logger;

import app.base.BaseBusService;

import toast.ToastHelper;

import event.OverlayChangedEvent;

import encoder.RecordHandler;

public class MediaProjectionService extends BaseBusService implements Lifecycle {

    public final Logger logger = Logger.getLogger(MediaProjectionService.class);

    public MediaProjectionManager projectionManager;
    /**
     * Null until acquireProjection gets one, and set back to null by the stop callback and by
     * onDestroy. ACTION_PREPARE_PROJECTION reads it to choose between asking for permission and
     * acting at once.
     */
    public MediaProjection projection;
    public RecordNotifier sessionController;
    public ImageNotifier setupController;
    public VibrationController shareController;
    public ScreenOffLayer overlayController;
    public ScreenCapture captureController;
    public ScreenRecorder recordController;
    public FloatingMenuController recordingPanel;
    public CountdownLayer recordStarter;
    public ToolBoxController toolBoxController;
    public CaptureBubbleLayer captureOverlay;
    public OverlayCameraWindow cameraOverlay;
    public DrawPaintController drawPaintController;
    public FilePreviewController adController;
    public WindowParamsController adsWatcher;
    public ReportController reportController;

    /**
     * Returned by onBind; a client bound in the same process reads service to use this instance's
     * public fields and methods directly.
     */
    public final class LocalBinder extends Binder {
        public final MediaProjectionService service = MediaProjectionService.this;
    }

    public final LocalBinder binder = new LocalBinder();

    @Override
    public final IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        // Kept for acquireProjection, which turns a permission result into a MediaProjection.
        projectionManager = (MediaProjectionManager) getSystemService(MEDIA_PROJECTION_SERVICE);
        sessionController = new RecordNotifier(this);
        setupController = new ImageNotifier(this);
        shareController = new VibrationController(this);
        overlayController = new ScreenOffLayer(this);
        captureController = new ScreenCapture(this);
        recordController = new ScreenRecorder(this);
        recordStarter = new CountdownLayer(this);
        toolBoxController = new ToolBoxController(this);
        recordingPanel = new FloatingMenuController(this);
        captureOverlay = new CaptureBubbleLayer(this);
        cameraOverlay = new OverlayCameraWindow(this);
        drawPaintController = new DrawPaintController(this);
        adController = new FilePreviewController(this);
        adsWatcher = new WindowParamsController(this);
        reportController = new ReportController(this);
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        String action = intent.getAction();
        // An intent with no action, or with an action not listed below, does nothing.
        if (action != null) {
            switch (action) {
                case "net.miterex.recorderx.ACTION_PREPARE_PROJECTION":
                    ServiceGuard.guard(this);
                    String subAction = intent.getStringExtra("net.miterex.recorderx.EXTRA_SUB_ACTION");
                    // With no projection yet, the sub action is passed on to
                    // ApplyProjectionActivity. FLAG_ACTIVITY_NEW_TASK is needed because the
                    // activity is started from a service context rather than from an activity.
                    if (projection == null) {
                        Intent applyIntent = new Intent(this, ApplyProjectionActivity.class);
                        applyIntent.putExtra("net.miterex.recorderx.EXTRA_SUB_ACTION", subAction);
                        applyIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(applyIntent);
                    } else {
                        // A projection is already held, so the sub action runs here.
                        // SUB_ACTION_START_CAPTURE takes a screenshot, SUB_ACTION_START_RECORD
                        // starts the countdown, and any other value does nothing.
                        switch (subAction) {
                            case "net.miterex.recorderx.SUB_ACTION_START_CAPTURE":
                                captureController.captureScreenshot();
                                break;
                            case "net.miterex.recorderx.SUB_ACTION_START_RECORD":
                                recordStarter.startCountdown();
                                break;
                        }
                    }
                    break;
                // capture
                case "net.miterex.recorderx.ACTION_START_CAPTURE":
                    // acquireProjection does nothing when a projection is already held, so
                    // repeating this action reuses it. Otherwise it reads the result code and data
                    // from this intent.
                    acquireProjection(intent);
                    captureController.captureScreenshot();
                    break;
                case "net.miterex.recorderx.ACTION_SHOW_CAPTURE":
                    captureOverlay.toggleCapture();
                    break;
                case "net.miterex.recorderx.ACTION_HIDE_CAPTURE": {
                    OverlayState captureButton = captureOverlay.overlayButton;
                    // Only a visible button is hidden, so the saved show_capture flag and the
                    // OverlayChangedEvent change only on a real change. Clearing the flag keeps
                    // ACTION_CREATE and ACTION_AD_CLOSED from showing the button again.
                    if (captureButton.shown) {
                        captureButton.hide();
                        ApplicationConfig.putBoolean("show_capture", false);
                        EventBus.getDefault().post(new OverlayChangedEvent());
                    }
                    break;
                }
                // record
                case "net.miterex.recorderx.ACTION_START_RECORD":
                    acquireProjection(intent);
                    recordStarter.startCountdown();
                    break;
                case "net.miterex.recorderx.ACTION_SHOW_RECORD":
                    recordingPanel.activateRecordBall();
                    break;
                case "net.miterex.recorderx.ACTION_HIDE_RECORD": {
                    // Same pattern as the capture button, using the show_record flag.
                    OverlayState recordBall = recordingPanel.floatingBall;
                    if (recordBall.shown) {
                        recordBall.hide();
                        ApplicationConfig.putBoolean("show_record", false);
                        EventBus.getDefault().post(new OverlayChangedEvent());
                    }
                    break;
                }
                case "net.miterex.recorderx.ACTION_RESUME_RECORD": {
                    ServiceGuard.guard(this);
                    RecordHandler recordHandler = recordController.encoder;
                    // encoder is null when no recording is running, and then the request is
                    // dropped. Otherwise a message with what 4 goes to the front of the worker's
                    // queue, so it is handled before any messages already waiting.
                    if (recordHandler != null) {
                        Message message = Message.obtain(recordHandler.worker, 4);
                        recordHandler.worker.sendMessageAtFrontOfQueue(message);
                    }
                    break;
                }
                case "net.miterex.recorderx.ACTION_PAUSE_RECORD": {
                    ServiceGuard.guard(this);
                    RecordHandler recordHandler = recordController.encoder;
                    // Same as the resume case, with what 3.
                    if (recordHandler != null) {
                        Message message = Message.obtain(recordHandler.worker, 3);
                        recordHandler.worker.sendMessageAtFrontOfQueue(message);
                    }
                    break;
                }
                case "net.miterex.recorderx.ACTION_STOP_RECORD":
                    ServiceGuard.guard(this);
                    recordController.stopEncoder();
                    break;
                // camera
                case "net.miterex.recorderx.ACTION_OPEN_CAMERA":
                    cameraOverlay.showOverlay();
                    break;
                case "net.miterex.recorderx.ACTION_CLOSE_CAMERA":
                    cameraOverlay.closeOverlay();
                    break;
                // ad
                case "net.miterex.recorderx.ACTION_AD_SHOWING": {
                    // Hides every overlay but leaves the saved show_ flags untouched, so
                    // ACTION_AD_CLOSED can bring back the ones that were on. The camera uses
                    // hideOverlay here, not closeOverlay.
                    OverlayState recordBall = recordingPanel.floatingBall;
                    if (recordBall.shown) {
                        recordBall.hide();
                    }
                    OverlayState captureButton = captureOverlay.overlayButton;
                    if (captureButton.shown) {
                        captureButton.hide();
                    }
                    cameraOverlay.hideOverlay();

                    OverlayState paintBall = drawPaintController.floatingBall;
                    if (paintBall.shown) {
                        paintBall.hide();
                    }
                    break;
                }
                case "net.miterex.recorderx.ACTION_AD_CLOSED":
                case "net.miterex.recorderx.ACTION_CREATE":
                    // Shared by ACTION_AD_CLOSED and ACTION_CREATE. The record ball always goes
                    // through restoreRecordBall. The capture button, camera and paint overlay are
                    // shown only when their saved flag is true, and each flag defaults to false.
                    // For example, if only show_camera is saved as true, the camera overlay comes
                    // back while the capture and paint overlays are not shown.
                    recordingPanel.restoreRecordBall();
                    if (ApplicationConfig.getBoolean("show_capture", false))
                        captureOverlay.toggleCapture();
                    if (ApplicationConfig.getBoolean("show_camera", false))
                        cameraOverlay.showOverlay();
                    if (ApplicationConfig.getBoolean("show_draw_paint", false))
                        drawPaintController.showPaintOverlay();
                    break;
                case "net.miterex.recorderx.ACTION_SHOW_TOOL_BOX":
                    ServiceGuard.guard(this);
                    toolBoxController.showDialog();
                    break;
                case "net.miterex.recorderx.ACTION_SHOW_DRAW_PAINT":
                    drawPaintController.showPaintOverlay();
                    break;
                case "net.miterex.recorderx.ACTION_HIDE_DRAW_PAINT": {
                    OverlayState paintBall = drawPaintController.floatingBall;
                    if (paintBall.shown) {
                        paintBall.hide();
                        ApplicationConfig.putBoolean("show_draw_paint", false);
                        EventBus.getDefault().post(new OverlayChangedEvent());
                    }
                    break;
                }
                case "net.miterex.recorderx.ACTION_CLOSE":
                    stopForeground(true);
                    stopSelf();
                    // stopForeground(true) also removes the notification. The process is then
                    // killed, so nothing keeps running after the service stops.
                    android.os.Process.killProcess(android.os.Process.myPid());
                    break;
            }
        }
        // START_NOT_STICKY: if the process is killed, the system does not recreate the service and
        // call this with a null intent.
        return START_NOT_STICKY;
    }

    /**
     * Acquires only when no projection is held. The result code defaults to RESULT_CANCELED when
     * the extra is missing, and the whole intent is passed as the result data. A null projection
     * shows a toast and leaves the field null, so the next prepare request asks for permission
     * again.
     */
    public final void acquireProjection(Intent intent) {
        if (projection == null) {
            int resultCode = intent.getIntExtra("net.miterex.recorderx.EXTRA_RESULT_CODE", Activity.RESULT_CANCELED);
            projection = projectionManager.getMediaProjection(resultCode, intent);
            if (projection == null) {
                ToastHelper.makeText(this, R.string.oc).show();
            } else {
                // new Handler() binds to the calling thread's looper, and onStartCommand runs on
                // the main thread, so onStop is delivered there.
                projection.registerCallback(callback, new Handler());
            }
        }
    }

    /**
     * Fires when the projection is ended from outside. The encoder is stopped so it does not keep
     * running without a source, and the dead projection and its display are dropped, so the next
     * start asks for a new one.
     */
    public MediaProjection.Callback callback = new MediaProjection.Callback() {
        @Override
        public final void onStop() {
            recordController.stopEncoder();
            recordController.releaseVirtualDisplay();
            projection = null;
        }
    };

    @Override
    public final void onDestroy() {
        // destroy controller
        shareController.destroy();
        overlayController.destroy();
        captureController.destroy();
        recordController.destroy();
        recordStarter.destroy();
        toolBoxController.dismissDialog();
        recordingPanel.destroy();
        captureOverlay.destroy();
        cameraOverlay.destroy();
        drawPaintController.destroy();
        adController.dismissDialog();
        reportController.destroy();

        // The callback is unregistered first, so this stop does not fire it. Otherwise its
        // stopEncoder and releaseVirtualDisplay calls would run on the recordController that was
        // destroyed above.
        if (projection != null) {
            projection.unregisterCallback(callback);
            projection.stop();
            projection = null;
        }
        super.onDestroy();
    }
}
