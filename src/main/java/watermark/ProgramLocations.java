package watermark;

import android.opengl.GLES20;

import gles.GlUtil;

/** The uniform and attribute locations of the program in use when it is made (an OverlayQuad's). */
public final class ProgramLocations {
    public final int samplerLoc;
    public final int mvpMatrixLoc;
    public final int positionLoc;
    public final int texCoordLoc;

    public ProgramLocations() {
        int[] current = new int[1];
        GLES20.glGetIntegerv(GLES20.GL_CURRENT_PROGRAM, current, 0);
        int program = current[0];
        samplerLoc = GLES20.glGetUniformLocation(program, "sTexture");
        mvpMatrixLoc = GLES20.glGetUniformLocation(program, "uMVPMatrix");
        positionLoc = GLES20.glGetAttribLocation(program, "aPosition");
        texCoordLoc = GLES20.glGetAttribLocation(program, "aTextureCoord");
        GlUtil.checkGlError("overlay locations");
    }
}
