package surface;

import android.view.Surface;

/**
 * What the recording worker tells its host. Every call comes on the worker's thread.
 */
public interface SurfaceHost {
    /** The encoder's input surface, into which the screen must be drawn. */
    void onSurfaceReady(Surface surface);

    /** A sample was written with this presentation time (microseconds, pauses left out). */
    void onTick(long presentationUs);

    /** The encoders have started: the recording is running. */
    void onStop();

    /** The recording was paused. */
    void onPause();

    /** The recording goes on after a pause. */
    void onResume();

    /** The recording has ended and its file is closed; failed when it could not be recorded. */
    void onFinish(boolean failed);
}
