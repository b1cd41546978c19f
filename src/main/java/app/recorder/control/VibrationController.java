/*
 * Ties a ShakeDetector to recording: each detected shake vibrates the device and flips recording
 * through the host service's record controller, and destroy stops the detector.
 */
package app.recorder.control;

import android.content.Context;
import android.os.Vibrator;

import app.base.Presenter;
import app.recorder.ShakeDetector;
import lifecycle.Lifecycle;
import net.miterex.recorderx.service.MediaProjectionService;

/**
 * Vibrates and toggles the screen recording when a shake is detected.
 */
public final class VibrationController extends RecorderServiceBase implements Presenter, ShakeDetector.ShakeListener {

    public Vibrator vibrator;

    public ShakeDetector shakeDetector;

    public VibrationController(Lifecycle host) {
        super(host);
        vibrator = (Vibrator) service.getSystemService(Context.VIBRATOR_SERVICE);
        shakeDetector = new ShakeDetector(service);
        // Registering this controller as the listener sends every detected shake to onShake.
        shakeDetector.listener = this;
    }

    /**
     * Invoked on shake detected.
     */
    @Override
    public void onShake() {
        // Vibrates for 200 milliseconds before toggling; the host must be MediaProjectionService
        // for the cast below.
        vibrator.vibrate(200);
        MediaProjectionService projectionService = (MediaProjectionService) host;
        projectionService.recordController.toggleRecording();
    }

    @Override
    public void destroy() {
        shakeDetector.stop();
    }
}
