/*
 * Holds a stride, the program components passed as varargs, an interleaved flag fixed at false,
 * and a mutable dirty flag. When no components are passed, as TextureDrawer does, attributes is an
 * empty array rather than null.
 */
package gl;

import glsl.ProgramComponent;

public class VertexLayout {
    public final boolean interleaved;
    public final ProgramComponent[] attributes;
    public final int stride;
    public boolean dirty;

    public VertexLayout(final int stride, final ProgramComponent... attributes) {
        this.stride = stride;
        interleaved = false;
        this.attributes = attributes;
    }
}
