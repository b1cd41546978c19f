/*
 * Builds the GL program that samples an external OES texture: the vertex shader moves positions by
 * uMVPMatrix and texture coordinates by uTexMatrix, and the fragment shader copies the sampled
 * colour. The constructor links the program through GlUtil.createProgram, then looks up the four
 * attribute and uniform locations drawing needs.
 */
package gles;

import static android.opengl.GLES11Ext.GL_TEXTURE_EXTERNAL_OES;

import android.opengl.GLES20;

/**
 * The program that draws an external (SurfaceTexture) texture: the frames of the screen. It has
 * no convolution kernel, so kernelLoc is -1.
 */
public final class ShaderProgram {
    private static final String VERTEX_SHADER =
            "uniform mat4 uMVPMatrix;\n"
                    + "uniform mat4 uTexMatrix;\n"
                    + "attribute vec4 aPosition;\n"
                    + "attribute vec4 aTextureCoord;\n"
                    + "varying vec2 vTextureCoord;\n"
                    + "void main() {\n"
                    + "    gl_Position = uMVPMatrix * aPosition;\n"
                    + "    vTextureCoord = (uTexMatrix * aTextureCoord).xy;\n"
                    + "}\n";

    private static final String FRAGMENT_SHADER_EXT =
            "#extension GL_OES_EGL_image_external : require\n"
                    + "precision mediump float;\n"
                    + "varying vec2 vTextureCoord;\n"
                    + "uniform samplerExternalOES sTexture;\n"
                    + "void main() {\n"
                    + "    gl_FragColor = texture2D(sTexture, vTextureCoord);\n"
                    + "}\n";

    public final int textureTarget = GL_TEXTURE_EXTERNAL_OES;
    public int programHandle;
    public int mvpMatrixLoc;
    public int texMatrixLoc;
    public int positionLoc;
    public int texCoordLoc;
    /**
     * No kernel, offset or colour-adjust uniform exists in these shaders, so their locations stay
     * -1, the value GL reports for an absent uniform.
     */
    public int kernelLoc = -1;
    public float[] kernel = new float[9];
    public int texOffsetLoc = -1;
    public float[] texOffset = new float[18];
    public int colorAdjustLoc = -1;
    public float colorAdjust;

    public ShaderProgram() {
        // The locations below can only be queried after this link succeeds; a failure throws
        // before any lookup.
        programHandle = GlUtil.createProgram(VERTEX_SHADER, FRAGMENT_SHADER_EXT);
        positionLoc = GLES20.glGetAttribLocation(programHandle, "aPosition");
        texCoordLoc = GLES20.glGetAttribLocation(programHandle, "aTextureCoord");
        mvpMatrixLoc = GLES20.glGetUniformLocation(programHandle, "uMVPMatrix");
        texMatrixLoc = GLES20.glGetUniformLocation(programHandle, "uTexMatrix");
        // One check covers all four lookups, so a failure names no single query.
        GlUtil.checkGlError("program locations");
    }
}
