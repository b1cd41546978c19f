package watermark;

import android.opengl.GLES20;
import android.opengl.Matrix;

import gles.GlUtil;
import gles.VertexArray;

import java.nio.FloatBuffer;

/**
 * A small textured rectangle in the bottom-right corner of the frame (the watermark). Its height
 * is {@code scale} of the frame's shorter side and its width {@code contentRatio} half-heights
 * (one per character of a text). Its program is compiled here and left in use, so that
 * ProgramLocations can be read next; program is -1 once deleted.
 */
public final class OverlayQuad {
    private static final String VERTEX_SHADER =
            "uniform mat4 uMVPMatrix;\n"
                    + "attribute vec4 aPosition;\n"
                    + "attribute vec2 aTextureCoord;\n"
                    + "varying vec2 vTextureCoord;\n"
                    + "void main() {\n"
                    + "    gl_Position = uMVPMatrix * aPosition;\n"
                    + "    vTextureCoord = aTextureCoord;\n"
                    + "}\n";

    private static final String FRAGMENT_SHADER =
            "precision mediump float;\n"
                    + "varying vec2 vTextureCoord;\n"
                    + "uniform sampler2D sTexture;\n"
                    + "void main() {\n"
                    + "    gl_FragColor = texture2D(sTexture, vTextureCoord);\n"
                    + "}\n";

    /** A glyph is about half as wide as it is tall. */
    private static final float GLYPH_ASPECT = 0.5f;

    public int program;
    public ProgramLocations locations;
    public final float[] mvpMatrix = new float[16];
    public final float[] viewMatrix = new float[16];
    public final float[] modelMatrix = new float[16];
    public final float[] projectionMatrix = new float[16];
    public final int coordsPerVertex = 2;
    public final int vertexStride = coordsPerVertex * 4;
    public final FloatBuffer vertexBuffer;
    public final int texCoordsPerVertex = 2;
    public final int texCoordStride = texCoordsPerVertex * 4;
    public final FloatBuffer texCoordBuffer;
    public final int vertexCount = 4;

    /** {@code aspect} is the frame's width / height. */
    public OverlayQuad(float aspect, float contentRatio, float scale) {
        // Frame coordinates: x from -aspect to aspect, y from -1 to 1.
        Matrix.orthoM(projectionMatrix, 0, -aspect, aspect, -1f, 1f, -1f, 1f);
        Matrix.setIdentityM(viewMatrix, 0);
        float height = 2f * Math.min(aspect, 1f) * scale;
        float width = height * contentRatio * GLYPH_ASPECT;
        float margin = height / 2f;
        Matrix.setIdentityM(modelMatrix, 0);
        Matrix.translateM(modelMatrix, 0, aspect - margin - width, -1f + margin, 0f);
        vertexBuffer = VertexArray.floatBuffer(new float[]{
                0f, 0f,
                width, 0f,
                0f, height,
                width, height,
        });
        // A bitmap's first row is at t = 0, so the top of the quad takes t = 0.
        texCoordBuffer = VertexArray.floatBuffer(new float[]{
                0f, 1f,
                1f, 1f,
                0f, 0f,
                1f, 0f,
        });
        program = GlUtil.createProgram(VERTEX_SHADER, FRAGMENT_SHADER);
        GLES20.glUseProgram(program);
        GlUtil.checkGlError("glUseProgram");
    }
}
