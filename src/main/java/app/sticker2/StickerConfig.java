package app.sticker2;

import android.graphics.Shader;

/** How a text sticker looks: its text, size, font, colours, background and shadow. */
public final class StickerConfig {

    /** A text shadow. */
    public static final class ShadowStyle {
        public float radius;
        public float dx;
        public float dy;
        public int color;

        public ShadowStyle(float radius, float dx, float dy, int color) {
            this.radius = radius;
            this.dx = dx;
            this.dy = dy;
            this.color = color;
        }
    }

    /** Text size in sp. */
    public float textSize = 24f;
    /** Sticker size in pixels. */
    public int width;
    public int height;
    public String text = "";
    public float paddingDp = 8f;
    public float cornerRadiusDp = 6f;
    public ShadowStyle shadow;
    public int textColor = 0xFFFFFFFF;
    public int alpha = 255;
    public int backgroundColor = 0xFF000000;
    public int backgroundAlpha = 0;
    public boolean hasBackground;
    /** The font resource id, 0 for the default font. */
    public int typefacePath;
    /** 2 normal, 3 opposite, 4 centre. */
    public int alignment = 4;
    public Shader shader;

    /** A copy with the same values. */
    public StickerConfig copy() {
        StickerConfig copy = new StickerConfig();
        copy.textSize = textSize;
        copy.width = width;
        copy.height = height;
        copy.text = text;
        copy.paddingDp = paddingDp;
        copy.cornerRadiusDp = cornerRadiusDp;
        copy.shadow = shadow;
        copy.textColor = textColor;
        copy.alpha = alpha;
        copy.backgroundColor = backgroundColor;
        copy.backgroundAlpha = backgroundAlpha;
        copy.hasBackground = hasBackground;
        copy.typefacePath = typefacePath;
        copy.alignment = alignment;
        copy.shader = shader;
        return copy;
    }
}
