package texture;

/** A GL texture held by a gl.TextureDrawer. */
public class GlTexture {
}
