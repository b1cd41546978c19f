package app.recorder.control;

import camera.CameraEventListener;

/**
 * Registered on the overlay camera. All camera events are ignored.
 */
public final class OverlayCameraListener extends CameraEventListener {
    @Override
    public final void onCameraEvent() {
    }
}
