package gles;

import android.opengl.EGL14;
import android.view.Surface;

/**
 * An EGL window surface drawing into an Android Surface (e.g. a video encoder's input). Whoever
 * releases it releases the Surface too when releaseSurface is set.
 */
public final class EglWindowSurface extends EglSurfaceBinding {
    public Surface surface;
    public boolean releaseSurface;

    public EglWindowSurface(EglCore eglCore, Surface surface) {
        super(eglCore);
        this.surface = surface;
        int[] attributes = {EGL14.EGL_NONE};
        eglSurface = EGL14.eglCreateWindowSurface(eglCore.display, eglCore.config, surface, attributes, 0);
        if (eglSurface == null || eglSurface == EGL14.EGL_NO_SURFACE) {
            throw new RuntimeException("eglCreateWindowSurface failed: 0x" + Integer.toHexString(EGL14.eglGetError()));
        }
    }
}
