package glsl;

/** One named part (attribute or uniform) of a shader program, as listed by gl.VertexLayout. */
public class ProgramComponent {
}
