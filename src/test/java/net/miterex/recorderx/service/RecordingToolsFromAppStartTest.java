package net.miterex.recorderx.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import java.util.concurrent.TimeUnit;
import java.util.Arrays;
import overlay.OverlayState;
import floatingwidget.FloatingWidget;
import app.storage.AppLog;
import events.ImageListEvent;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import android.view.MotionEvent;
import android.os.SystemClock;
import android.graphics.Color;
import android.graphics.Canvas;
import android.graphics.Bitmap;
import android.app.NotificationManager;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Vibrator;
import android.view.View;
import android.widget.CheckBox;

import androidx.appcompat.app.AlertDialog;

import app.recorder.control.DrawPaintController;
import app.recorder.control.OverlayCameraWindow;
import app.render.FrameRenderHandler;
import app.recorder.control.ScreenRecorder;
import android.os.HandlerThread;
import app.settings.SettingsFragment;
import com.blankj.utilcode.util.UtilsTransActivity;
import com.otaliastudios.cameraview.controls.Facing;
import android.content.pm.PackageManager;
import android.widget.TextView;
import net.miterex.recorderx.activity.ApplyCameraActivity;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.annotation.GraphicsMode;
import app.settings.VideoAlbumFragment;
import com.common.lib.layer.data.ApplicationConfig;

import java.io.File;

import net.miterex.recorderx.AppRun;
import net.miterex.recorderx.R;
import net.miterex.recorderx.activity.ApplyOverlayActivity;
import net.miterex.recorderx.activity.PlayerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSettings;

/**
 * The recording tools as a user reaches them from the app's start: the tool box of the
 * notification, the capture bubble, shake and screen off during a recording, the dialog that
 * offers a finished recording.
 */
@RunWith(RobolectricTestRunner.class)
public class RecordingToolsFromAppStartTest extends RecorderRun {

    /** Opens the tool box from the notification and taps one of its rows; returns the boxes before. */
    private String toolBoxRow(int row) {
        tapNotification(R.id.s6);
        assertEquals("[net.miterex.recorderx.ACTION_SHOW_TOOL_BOX]", deliver().toString());
        AlertDialog dialog = service.toolBoxController.dialog;
        assertTrue(dialog.isShowing());
        StringBuilder boxes = new StringBuilder();
        for (int id : new int[]{R.id.el, R.id.ek, R.id.er, R.id.f1, R.id.es}) {
            boxes.append(((CheckBox) dialog.findViewById(id)).isChecked() ? '1' : '0');
        }
        dialog.findViewById(row).performClick();
        AppRun.idle(100);
        assertFalse(dialog.isShowing());
        return boxes.toString();
    }

    @Test
    public void theToolBoxRowsAndTheSettingsRowToggleTheirSettingsAndOverlays() throws Exception {
        // Without the overlay permission the tool box and the bubble ask for it first.
        ShadowSettings.setCanDrawOverlays(false);
        startApp();
        tapNotification(R.id.s6);
        deliver();
        assertEquals("net.miterex.recorderx.ACTION_SHOW_TOOL_BOX",
                AppRun.nextStarted(main, ApplyOverlayActivity.class).getAction());
        SettingsFragment settings = AppRun.showTab(main, 3);
        settings.binding.checkSection.secondRow.performClick();
        assertEquals("[net.miterex.recorderx.ACTION_SHOW_CAPTURE]", deliver().toString());
        assertEquals("net.miterex.recorderx.ACTION_SHOW_CAPTURE",
                AppRun.nextStarted(main, ApplyOverlayActivity.class).getAction());
        assertFalse(service.captureOverlay.overlayButton.shown);
        assertFalse(ApplicationConfig.getBoolean("show_capture", true));

        ShadowSettings.setCanDrawOverlays(true);
        // Capture bubble, draw-paint ball, watermark, duration (the first run's values: 0 0 0 1 1).
        assertEquals("00011", toolBoxRow(R.id.t2));
        assertEquals("[net.miterex.recorderx.ACTION_SHOW_CAPTURE]", deliver().toString());
        assertTrue(service.captureOverlay.overlayButton.shown);
        assertEquals("10011", toolBoxRow(R.id.tk));
        assertEquals("[net.miterex.recorderx.ACTION_SHOW_DRAW_PAINT]", deliver().toString());
        assertTrue(service.drawPaintController.floatingBall.shown);
        assertTrue(ApplicationConfig.getBoolean("show_draw_paint", false));
        assertEquals("10111", toolBoxRow(R.id.uq));
        assertFalse(ApplicationConfig.getBoolean("disable_watermark", true));
        assertEquals("10101", toolBoxRow(R.id.tm));
        assertFalse(ApplicationConfig.getBoolean("unlimited_duration", true));
        assertEquals("10100", toolBoxRow(R.id.t2));
        assertEquals("[net.miterex.recorderx.ACTION_HIDE_CAPTURE]", deliver().toString());
        assertFalse(service.captureOverlay.overlayButton.shown);
        assertFalse(ApplicationConfig.getBoolean("show_capture", true));

        // The settings row shows the bubble again, and the row's box follows.
        settings.binding.checkSection.secondRow.performClick();
        assertEquals("[net.miterex.recorderx.ACTION_SHOW_CAPTURE]", deliver().toString());
        assertTrue(service.captureOverlay.overlayButton.shown);
        assertTrue(settings.binding.checkSection.secondCheckBox.isChecked());

        // The ball's "tools" item opens the tool box too.
        settingsWithBall();
        assertEquals(R.drawable.pc, (int) tapBallItem(2).get(2));
        assertTrue(service.toolBoxController.dialog.isShowing());
        service.toolBoxController.dismissDialog();

        // The next start of the app (ACTION_CREATE, as after an ad: ACTION_AD_CLOSED) shows again
        // what the settings say is shown.
        MediaProjectionService next = Robolectric.buildService(MediaProjectionService.class).create().get();
        next.onStartCommand(new Intent(app, MediaProjectionService.class)
                .setAction("net.miterex.recorderx.ACTION_CREATE"), 0, 1);
        AppRun.idle(100);
        assertTrue(next.recordingPanel.floatingBall.shown);
        assertTrue(next.captureOverlay.overlayButton.shown);
        assertTrue(next.drawPaintController.floatingBall.shown);
    }

    @Test
    public void screenOffAndAShakeStopARecordingAsTheSettingsSay() throws Exception {
        ShadowSettings.setCanDrawOverlays(true);
        startApp();
        noCountdownWithMicrophone();
        ApplicationConfig.putBoolean("shake", true);
        ApplicationConfig.putInt("shake_percent", 50);

        // "screen_off" on: the recording goes on with the screen off; off: it stops.
        for (boolean keepOn : new boolean[]{true, false}) {
            ApplicationConfig.putBoolean("screen_off", keepOn);
            startFromNotification();
            // The system's broadcast, handed to the receivers registered for it.
            Intent screenOff = new Intent(Intent.ACTION_SCREEN_OFF);
            for (BroadcastReceiver receiver : shadowOf(app).getReceiversForIntent(screenOff)) {
                receiver.onReceive(service, screenOff);
            }
            assertEquals(keepOn, service.recordController.encoder != null);
            if (keepOn) {
                tapNotification(R.id.s1);
                deliver();
            }
            waitUntil(() -> "start home tools exit".equals(notificationButtons()));
        }

        // A shake below the sensitivity does nothing; a strong one stops the recording.
        // The device's accelerometer.
        SensorManager sensors = (SensorManager) service.getSystemService(Context.SENSOR_SERVICE);
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf(sensors).addSensor(accelerometer);
        startFromNotification();
        assertTrue(shadowOf(sensors).hasListener(service.shareController.shakeDetector));
        float[][] readings = {{0, 0, 9}, {1, 0, 9}, {200, 0, 9}};
        for (float[] reading : readings) {
            Thread.sleep(80);
            shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                    .setSensor(accelerometer).setValues(reading).setTimestamp(0).build());
            AppRun.idle(10);
            assertEquals(reading[0] < 100, service.recordController.encoder != null);
        }
        assertEquals(200, shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
        waitUntil(() -> "start home tools exit".equals(notificationButtons()));
        assertFalse(shadowOf(sensors).hasListener(service.shareController.shakeDetector));
        // With "shake" off a recording does not listen.
        ApplicationConfig.putBoolean("shake", false);
        startFromNotification();
        assertFalse(shadowOf(sensors).hasListener(service.shareController.shakeDetector));
    }

    /** A short recording from the notification, stopped there; returns its file once the dialog shows. */
    private File recordAndStop() throws Exception {
        // A recording is named by the second it starts in.
        Thread.sleep(1100);
        File file = startFromNotification();
        record(300);
        tapNotification(R.id.s1);
        deliver();
        waitUntil(() -> service.adController.dialog != null && service.adController.dialog.isShowing());
        assertEquals(file.getPath(), service.adController.filePath);
        return file;
    }

    @Test
    public void theFinishedRecordingIsOfferedToPlayShareOrDelete() throws Exception {
        ShadowSettings.setCanDrawOverlays(true);
        startApp();
        noCountdownWithMicrophone();
        VideoAlbumFragment album = (VideoAlbumFragment) main.fragments.get(0);

        File played = recordAndStop();
        service.adController.dialog.findViewById(R.id.ri).performClick();
        Intent player = AppRun.nextStarted(main, PlayerActivity.class);
        assertEquals(played.getPath(), player.getStringExtra("ext_file_path"));
        assertFalse(service.adController.dialog.isShowing());

        File shared = recordAndStop();
        service.adController.dialog.findViewById(R.id.rx).performClick();
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("video/mp4", send.getType());
        assertTrue(send.hasExtra(Intent.EXTRA_STREAM));
        assertTrue(shared.exists());

        File deleted = recordAndStop();
        clock.advanceTimeBy(1, TimeUnit.SECONDS);
        waitUntil(() -> listed(album, deleted));
        service.adController.dialog.findViewById(R.id.qs).performClick();
        assertFalse(deleted.exists());
        waitUntil(() -> !listed(album, deleted));
        assertTrue(played.exists() && listed(album, played));
    }

    private static boolean listed(VideoAlbumFragment album, File file) {
        for (int i = 0; i < album.adapter.getItemCount(); i++) {
            if (file.getPath().equals(album.adapter.items.get(i).path)) {
                return true;
            }
        }
        return false;
    }

    /** Taps a floating widget where it is. */
    private static void tap(FloatingWidget widget) {
        int x = widget.layoutParams.x + widget.getWidth() / 2;
        int y = widget.layoutParams.y + widget.getHeight() / 2;
        long t = SystemClock.uptimeMillis();
        touch(widget, MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        touch(widget, MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        AppRun.idle(100);
    }

    /**
     * The bubble takes a screenshot through the projection. The host's ImageReader hands out no
     * frame of the projection's display (legacy graphics give none unless drawn, and their images
     * have no planes; the native ImageReader loops in acquireLatestImage), so the capture ends on
     * its "no frame" branch: nothing is saved and the display is released.
     */
    @Test
    public void theCaptureBubbleTakesAScreenshotThroughTheProjection() throws Exception {
        ShadowSettings.setCanDrawOverlays(true);
        startApp();
        ImageListListener album = new ImageListListener();
        EventBus.getDefault().register(album);
        SettingsFragment settings = AppRun.showTab(main, 3);
        settings.binding.checkSection.secondRow.performClick();
        deliver();
        OverlayState bubble = service.captureOverlay.overlayButton;
        assertTrue(bubble.shown);

        for (int shot = 0; shot < 2; shot++) {
            tap(bubble.widget);
            assertEquals("[net.miterex.recorderx.ACTION_PREPARE_PROJECTION]", deliver().toString());
            if (shot == 0) {
                answerConsent(Activity.RESULT_OK, "net.miterex.recorderx.SUB_ACTION_START_CAPTURE");
                assertEquals("[net.miterex.recorderx.ACTION_START_CAPTURE]", deliver().toString());
            }
            // The bubble keeps out of the picture, which is taken a second later.
            assertFalse(bubble.shown);
            assertNotNull(service.captureController.virtualDisplay);
            clock.advanceTimeBy(1, TimeUnit.SECONDS);
            AppRun.idle(100);
            assertTrue(bubble.shown);
            assertNull(service.captureController.virtualDisplay);
            assertEquals(0, AppLog.getImagesDir().listFiles().length);
        }
        assertNull(shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(10002));
        assertEquals(0, album.posted);
        EventBus.getDefault().unregister(album);
    }

    /** A stroke across the canvas at height y. */
    private static void stroke(View canvas, int y) {
        long t = SystemClock.uptimeMillis();
        int[][] points = {{10, MotionEvent.ACTION_DOWN}, {50, MotionEvent.ACTION_MOVE}, {90, MotionEvent.ACTION_MOVE}, {90, MotionEvent.ACTION_UP}};
        for (int[] point : points) {
            MotionEvent event = MotionEvent.obtain(t, t, point[1], point[0], y, 0);
            canvas.dispatchTouchEvent(event);
            event.recycle();
        }
    }

    /** The canvas's colour in the middle of the line y. */
    private static int pixel(View canvas, int y) {
        Bitmap bitmap = Bitmap.createBitmap(canvas.getWidth(), canvas.getHeight(), Bitmap.Config.ARGB_8888);
        canvas.draw(new Canvas(bitmap));
        return bitmap.getPixel(50, y);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theDoodleBallOpensACanvasThatItsButtonsDrawUndoRedoEraseClearAndClose() throws Exception {
        ShadowSettings.setCanDrawOverlays(true);
        startApp();
        SettingsFragment settings = AppRun.showTab(main, 3);
        settings.binding.checkSection.thirdRow.performClick();
        assertEquals("[net.miterex.recorderx.ACTION_SHOW_DRAW_PAINT]", deliver().toString());
        assertTrue(ApplicationConfig.getBoolean("show_draw_paint", false));
        DrawPaintController paint = service.drawPaintController;
        tap(paint.floatingBall.widget);
        View overlay = paint.overlayView;
        assertTrue(overlay.isAttachedToWindow());
        overlay.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        overlay.layout(0, 0, 100, 200);
        View canvas = paint.paletteView;
        assertFalse(paint.undoButton.isEnabled());

        stroke(canvas, 50);
        stroke(canvas, 80);
        int ink = pixel(canvas, 50);
        assertTrue(Color.alpha(ink) > 0);
        assertEquals(ink, pixel(canvas, 80));
        assertTrue(paint.undoButton.isEnabled());
        overlay.findViewById(R.id.s_).performClick();
        assertEquals(Color.TRANSPARENT, pixel(canvas, 80));
        assertEquals(ink, pixel(canvas, 50));
        assertTrue(paint.redoButton.isEnabled());
        overlay.findViewById(R.id.ro).performClick();
        assertEquals(ink, pixel(canvas, 80));
        // The eraser over the first line.
        overlay.findViewById(R.id.qu).performClick();
        assertTrue(paint.eraserButton.isSelected());
        assertFalse(paint.drawButton.isSelected());
        stroke(canvas, 50);
        assertEquals(Color.TRANSPARENT, pixel(canvas, 50));
        assertEquals(ink, pixel(canvas, 80));
        overlay.findViewById(R.id.rf).performClick();
        assertTrue(paint.drawButton.isSelected());
        overlay.findViewById(R.id.qj).performClick();
        assertEquals(Color.TRANSPARENT, pixel(canvas, 80));
        overlay.findViewById(R.id.qk).performClick();
        AppRun.idle(100);
        assertFalse(overlay.isAttachedToWindow());
        assertTrue(paint.floatingBall.shown);
    }

    /** The camera permission screen: its tip, then the system's answer to the request. */
    private void answerCameraPermission(boolean grant) {
        Intent ask = AppRun.nextStarted(main, ApplyCameraActivity.class);
        assertEquals("net.miterex.recorderx.ACTION_OPEN_CAMERA", ask.getAction());
        ApplyCameraActivity screen = AppRun.open(ApplyCameraActivity.class, ask);
        AlertDialog tip = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.camera_permission_tip),
                ((TextView) tip.findViewById(R.id.messageView)).getText().toString());
        tip.findViewById(R.id.confirmButton).performClick();
        Intent request = AppRun.nextStarted(main, UtilsTransActivity.class);
        UtilsTransActivity system = AppRun.open(UtilsTransActivity.class, request);
        ShadowActivity.PermissionsRequest asked = shadowOf(system).getLastRequestedPermission();
        if (asked == null) {
            // Refused before: the app first says why it asks again.
            android.app.AlertDialog why = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
            assertEquals(app.getString(R.string.camera_permission_tip), shadowOf(why).getMessage().toString());
            why.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            AppRun.idle(10);
            asked = shadowOf(system).getLastRequestedPermission();
        }
        assertEquals("[android.permission.CAMERA]", Arrays.toString(asked.requestedPermissions));
        if (grant) {
            shadowOf(app).grantPermissions(android.Manifest.permission.CAMERA);
        } else {
            // Refused this once (not for ever: the system would ask again).
            shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(android.Manifest.permission.CAMERA, true);
        }
        system.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED});
        AppRun.idle(100);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void theCameraRowOpensTheCameraWindowAfterItsPermission() throws Exception {
        ShadowSettings.setCanDrawOverlays(true);
        startApp();
        SettingsFragment settings = AppRun.showTab(main, 3);
        // Refused: nothing opens, the setting stays off.
        settings.binding.checkSection.firstRow.performClick();
        assertEquals("[net.miterex.recorderx.ACTION_OPEN_CAMERA]", deliver().toString());
        answerCameraPermission(false);
        assertEquals("[]", deliver().toString());
        assertNull(service.cameraOverlay.overlayView);
        assertFalse(ApplicationConfig.getBoolean("show_camera", true));

        // Allowed: the service opens the camera window.
        settings.binding.checkSection.firstRow.performClick();
        deliver();
        answerCameraPermission(true);
        assertEquals("[net.miterex.recorderx.ACTION_OPEN_CAMERA]", deliver().toString());
        OverlayCameraWindow camera = service.cameraOverlay;
        assertTrue(camera.overlayView.isAttachedToWindow());
        assertTrue(ApplicationConfig.getBoolean("show_camera", false));
        assertEquals(Facing.FRONT, camera.cameraView.getFacing());
        // Its buttons come with a tap on the camera and go 3 s later; the flip button turns it round.
        assertEquals(View.GONE, camera.closeButton.getVisibility());
        long t = SystemClock.uptimeMillis();
        camera.cameraView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        camera.cameraView.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        assertEquals(View.VISIBLE, camera.closeButton.getVisibility());
        clock.advanceTimeBy(3, TimeUnit.SECONDS);
        AppRun.idle(10);
        assertEquals(View.GONE, camera.closeButton.getVisibility());
        camera.toggleControls();
        camera.flipButton.performClick();
        assertEquals(Facing.BACK, camera.cameraView.getFacing());
        camera.closeButton.performClick();
        AppRun.idle(10);
        assertFalse(camera.overlayView.isAttachedToWindow());
        assertFalse(ApplicationConfig.getBoolean("show_camera", true));
    }

    /**
     * With the watermark on (the tool box's row), the encoder's surface goes to the watermark's GL
     * thread instead of the display. The host has no EGL: see how far it runs.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void withTheWatermarkTheFramesGoThroughTheRenderThread() throws Exception {
        ShadowSettings.setCanDrawOverlays(true);
        startApp();
        noCountdownWithMicrophone();
        assertEquals("00011", toolBoxRow(R.id.uq));
        assertFalse(ApplicationConfig.getBoolean("disable_watermark", true));
        File file = startFromNotification();
        ScreenRecorder.RecorderCallback callback = service.recordController.callback;
        FrameRenderHandler render = callback.watermarkHandler;
        assertNotNull(render);
        assertTrue(callback.watermarkThread.isAlive());
        record(500);
        // The GL setup runs through on the host's no-op EGL/GLES (native graphics draw the text):
        // its context and window surface, the texture program, the watermark quad, and the
        // SurfaceTexture whose surface the projection's display now draws into. No frame comes.
        assertNotNull(render.eglCore);
        assertNotNull(render.eglWindow);
        assertNotNull(render.textureDrawer);
        assertNotNull(render.overlay);
        assertNotNull(render.surfaceTexture);
        assertNotNull(render.surface);
        HandlerThread thread = callback.watermarkThread;
        tapNotification(R.id.s1);
        deliver();
        waitUntil(() -> "start home tools exit".equals(notificationButtons()));
        thread.join(2000);
        assertFalse(thread.isAlive());
        assertTrue(probe(file).startsWith("aac,"));
    }

    /** Counts the events the image album reloads on. */
    public static final class ImageListListener {
        int posted;

        @Subscribe
        public void onImageList(ImageListEvent event) {
            posted++;
        }
    }
}
