package gles;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/** A rectangle that fills the whole frame, drawn as a triangle strip, with its texture coordinates. */
public final class VertexArray {
    private static final float[] FULL_RECTANGLE = {
            -1.0f, -1.0f,
            1.0f, -1.0f,
            -1.0f, 1.0f,
            1.0f, 1.0f,
    };
    private static final float[] FULL_RECTANGLE_TEX = {
            0.0f, 0.0f,
            1.0f, 0.0f,
            0.0f, 1.0f,
            1.0f, 1.0f,
    };

    public final int coordsPerVertex = 2;
    public final int vertexStride = coordsPerVertex * 4;
    public final int texCoordStride = 2 * 4;
    public final int vertexCount = FULL_RECTANGLE.length / coordsPerVertex;
    public final FloatBuffer vertexBuffer = floatBuffer(FULL_RECTANGLE);
    public final FloatBuffer texCoordBuffer = floatBuffer(FULL_RECTANGLE_TEX);

    /** A direct, native-order buffer holding {@code values}, ready to be read from 0. */
    public static FloatBuffer floatBuffer(float[] values) {
        FloatBuffer buffer = ByteBuffer.allocateDirect(values.length * 4)
                .order(ByteOrder.nativeOrder()).asFloatBuffer();
        buffer.put(values);
        buffer.position(0);
        return buffer;
    }
}
