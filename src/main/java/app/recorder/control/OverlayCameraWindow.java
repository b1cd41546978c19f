/*
 * Shows a floating front-camera preview window over other apps. showOverlay first checks the
 * overlay permission, then the camera permission, and if either is missing it launches the
 * matching request activity and stops. Otherwise it inflates the layout, opens the camera and adds
 * the window. It then wires WindowDragListener to move the window and BubbleDragListener to resize
 * the preview. Close, flip and bubble controls hide themselves three seconds after being shown,
 * through hideTask. closeOverlay stores "show_camera" as false and posts an OverlayChangedEvent,
 * while hideOverlay, used by destroy, only tears the window down.
 */
package app.recorder.control;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;

import com.common.lib.layer.data.ApplicationConfig;
import com.otaliastudios.cameraview.CameraView;

import java.util.Objects;
import java.util.concurrent.TimeUnit;

import permission.OverlayPermissionHelper;
import anim.FlipAnimation;
import io.reactivex.rxjava3.internal.functions.Functions;
import io.reactivex.rxjava3.disposables.Disposable;
import org.greenrobot.eventbus.EventBus;
import io.reactivex.rxjava3.functions.Consumer;
import lifecycle.Lifecycle;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import event.OverlayChangedEvent;
import net.miterex.recorderx.R;
import net.miterex.recorderx.activity.ApplyCameraActivity;
import net.miterex.recorderx.activity.ApplyOverlayActivity;
import net.miterex.recorderx.service.MediaProjectionService;
import com.otaliastudios.cameraview.controls.Audio;
import com.otaliastudios.cameraview.controls.Facing;
import com.otaliastudios.cameraview.controls.Preview;
import overlay.OverlayUtils;
import permissions.PermissionChecker;
import app.base.Presenter;
import io.reactivex.rxjava3.core.Observable;

public final class OverlayCameraWindow extends RecorderServiceBase implements Presenter {
    /**
     * Checked before the preview is built; a missing grant sends the user to ApplyCameraActivity.
     */
    public static final String[] CAMERA_PERMISSIONS = {
        Manifest.permission.CAMERA
    };

    /**
     * Seconds the controls stay visible before the timer hides them.
     */
    private static final int HIDE_CONTROL_TIMEOUT = 3;
    public final WindowManager windowManager;
    /**
     * The pending auto-hide timer; it is disposed on every toggle and in destroy, so a stale timer
     * cannot hide controls that were shown again.
     */
    public Disposable hideTask;
    public View overlayView;
    public CameraView cameraView;
    public ImageView flipButton;
    public ImageView bubbleButton;
    public ImageView closeButton;

    /**
     * Uses the close button's visibility as the state of all three controls, so it needs
     * showOverlay to have assigned them first. A tap shows the controls and starts a three-second
     * timer; a tap at two seconds hides them at once and cancels that timer.
     */
    public final void toggleControls() {
        if (hideTask != null && !hideTask.isDisposed()) {
            hideTask.dispose();
        }
        if (closeButton.getVisibility() == View.VISIBLE) {
            closeButton.setVisibility(View.GONE);
            flipButton.setVisibility(View.GONE);
            bubbleButton.setVisibility(View.GONE);
        } else {
            closeButton.setVisibility(View.VISIBLE);
            flipButton.setVisibility(View.VISIBLE);
            bubbleButton.setVisibility(View.VISIBLE);
            hideTask = (Disposable) Observable.just(Boolean.TRUE).delay(HIDE_CONTROL_TIMEOUT, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer() {
                @Override
                public final void accept(Object aBoolean) {
                    closeButton.setVisibility(View.GONE);
                    flipButton.setVisibility(View.GONE);
                    bubbleButton.setVisibility(View.GONE);
                }
            }, Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION);
        }
    }

    public final void showOverlay() {
        // The overlay permission is checked first, so a user missing both grants is sent to the
        // overlay request before the camera request.
        if(!OverlayPermissionHelper.getInstance().hasPermission(service)) {
            Intent applyIntent = new Intent(service, ApplyOverlayActivity.class);
            applyIntent.setAction("net.miterex.recorderx.ACTION_OPEN_CAMERA");
            applyIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Objects.requireNonNull((MediaProjectionService)host).startActivity(applyIntent);
            return;
        }
        if(!PermissionChecker.hasPermissions(service, CAMERA_PERMISSIONS)) {
            Intent applyIntent = new Intent(service, ApplyCameraActivity.class);
            applyIntent.setAction("net.miterex.recorderx.ACTION_OPEN_CAMERA");
            applyIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Objects.requireNonNull((MediaProjectionService)host).startActivity(applyIntent);
            return;
        }
        // The preference is set as soon as both permissions are present, before the window is
        // built.
        ApplicationConfig.putBoolean("show_camera", true);
        // Inflated with no parent because the view becomes the root of its own window.
        overlayView = LayoutInflater.from(service).inflate(R.layout.hk, null);
        cameraView = overlayView.findViewById(R.id.ef);
        cameraView.setFacing(Facing.FRONT);
        cameraView.setAudio(Audio.OFF);
        cameraView.setPreview(Preview.TEXTURE);
        cameraView.setUseDeviceOrientation(true);
        cameraView.addCameraListener(new OverlayCameraListener());
        // The camera is opened before the window is added and is closed again by hideOverlay or
        // closeOverlay.
        cameraView.open();
        closeButton = overlayView.findViewById(R.id.qk);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                closeOverlay();
            }
        });
        flipButton = overlayView.findViewById(R.id.s3);
        flipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                Animation animation = new FlipAnimation(view.getWidth() / 2, view.getHeight() / 2);
                animation.setInterpolator(new OvershootInterpolator());
                animation.setDuration(3000L);
                animation.setFillAfter(false);
                animation.setAnimationListener(new NoopAnimationListener());
                view.startAnimation(animation);
                // switch to the other camera
                int ordinal = cameraView.getFacing().ordinal();
                if (ordinal == 0) {
                    cameraView.setFacing(Facing.FRONT);
                } else if (ordinal == 1) {
                    cameraView.setFacing(Facing.BACK);
                }
            }
        });
        bubbleButton = overlayView.findViewById(R.id.s2);
        // The window wraps its content and is not focusable, so key input keeps going to the app
        // underneath.
        final WindowManager.LayoutParams params = new WindowManager.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            OverlayUtils.getWindowType(service),
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
            PixelFormat.TRANSLUCENT);
        // With top-start gravity, x and y are offsets from the top-left corner: the window starts
        // at the left edge, 100 pixels down.
        params.gravity = Gravity.TOP | Gravity.START;
        params.x = 0;
        params.y = 100;
        params.windowAnimations = R.style.h8;
        windowManager.addView(overlayView, params);
        // These are the camera view's own params; BubbleDragListener changes them in place, so no
        // copy is made.
        final ViewGroup.LayoutParams layoutParams = cameraView.getLayoutParams();
        bubbleButton.setOnTouchListener(new BubbleDragListener(this, layoutParams, params));
        // Drags on the preview itself move the window, while drags on the bubble button resize the
        // preview.
        cameraView.setOnTouchListener(new WindowDragListener(this, params));
        // Runs after all three buttons are assigned and flips them from their inflated visibility,
        // starting the auto-hide timer if they become visible.
        toggleControls();
    }

    public OverlayCameraWindow(Lifecycle lifecycle) {
        super(lifecycle);
        this.windowManager = (WindowManager)service.getSystemService(Context.WINDOW_SERVICE);
    }

    @Override
    public final void destroy() {
        // Only hides the window, so the stored "show_camera" choice survives the service shutting
        // down.
        hideOverlay();
        if (hideTask != null && !hideTask.isDisposed())
            hideTask.dispose();
    }

    /**
     * Closes the camera and removes the window, printing any removal error instead of throwing it;
     * the stored setting and listeners are untouched.
     */
    public final void hideOverlay() {
        if (overlayView != null) {
            cameraView.close();
            cameraView.destroy();
            try {
                windowManager.removeView(overlayView);
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
    }

    /**
     * User-initiated close: besides tearing down, it stores "show_camera" as false and notifies
     * EventBus subscribers.
     */
    public final void closeOverlay() {
        if(overlayView != null) {
            cameraView.close();
            cameraView.destroy();
            windowManager.removeView(overlayView);
            ApplicationConfig.putBoolean("show_camera", false);
            EventBus.getDefault().post(new OverlayChangedEvent());
        }
    }
}
