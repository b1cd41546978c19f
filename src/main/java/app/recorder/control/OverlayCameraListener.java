/*
 * Camera listener that ignores the camera-closed callback.
 */
package app.recorder.control;

import com.otaliastudios.cameraview.CameraListener;

public final class OverlayCameraListener extends CameraListener {
    @Override
    public final void onCameraClosed() {
    }
}
