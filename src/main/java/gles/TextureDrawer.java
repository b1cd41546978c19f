package gles;

/** Draws a texture over the whole frame with a program; the program is null once released. */
public final class TextureDrawer {
    public ShaderProgram program;
    public final VertexArray vertexArray = new VertexArray();

    public TextureDrawer(ShaderProgram program) {
        this.program = program;
    }
}
