package gles;

import android.opengl.EGL14;
import android.opengl.EGLSurface;

/** An EGL surface together with the EglCore it was made with. */
public class EglSurfaceBinding {
    public EglCore eglCore;
    public EGLSurface eglSurface = EGL14.EGL_NO_SURFACE;

    public EglSurfaceBinding(EglCore eglCore) {
        this.eglCore = eglCore;
    }
}
