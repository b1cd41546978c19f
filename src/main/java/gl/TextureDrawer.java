/*
 * Gathers, for a given program id, what drawing a texture needs. It holds the locations of the
 * texture and MVP matrix uniforms and of the position and texture-coordinate attributes, all
 * looked up at construction. It also holds an 8-float vertex buffer, a bounds rect, and a matrix
 * that starts as identity.
 */
package gl;

import android.graphics.RectF;

import java.nio.FloatBuffer;

import buffers.BufferType;
import gles.GlUtil;
import texture.GlTexture;

public final class TextureDrawer extends VertexLayout {
    public float[] matrix;
    public final RectF bounds;
    public int textureId;
    public GlTexture texture;
    public FloatBuffer vertexBuffer;
    public final ShaderLocation texMatrixLocation;
    public final ShaderLocation mvpMatrixLocation;
    public final ShaderLocation positionLocation;
    public final ShaderLocation texCoordLocation;

    public TextureDrawer(final int n) {
        super(n);
        // The matrix is cloned so that later edits to it do not change the shared identity
        // constant.
        matrix = GlUtil.IDENTITY_MATRIX.clone();
        texMatrixLocation = new ShaderLocation(n, 2, "uTexMatrix");
        // Eight floats are enough for four (x, y) pairs.
        vertexBuffer = BufferType.createFloatBuffer(8);
        texCoordLocation = new ShaderLocation(n, 1, "aTextureCoord");
        positionLocation = new ShaderLocation(n, 1, "aPosition");
        mvpMatrixLocation = new ShaderLocation(n, 2, "uMVPMatrix");
        bounds = new RectF();
        // -1 is the starting value, before any texture id is assigned.
        textureId = -1;
    }
}
