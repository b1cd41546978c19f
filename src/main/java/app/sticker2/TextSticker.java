/*
 * Draws a block of text, with an optional rounded background, as a sticker whose size comes from
 * its config rather than from the text. The constructor copies the config's size, text, colors,
 * padding, corner radius, shadow, alignment, typeface and shader into fields and the text paint.
 * It wraps the text once into a StaticLayout at the padded width. draw then applies the sticker
 * matrix, paints the background box and draws the layout inset by the padding and centered
 * vertically.
 */
package app.sticker2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

import androidx.core.content.res.ResourcesCompat;
import app.sticker.Sticker;
import util.DensityUtil;

/** Sticker that draws text. */
public final class TextSticker extends Sticker {
  /**
   * Carries the text size, typeface, shader, shadow and color; setAlpha and getAlpha act only on
   * this paint.
   */
  public final TextPaint textPaint;
  /**
   * Padding and cornerRadius hold pixels converted from the config's dp values.
   */
  public int padding;
  public int width;
  public int height;

  public int cornerRadius;
  public boolean hasBackground;
  public StickerConfig.ShadowStyle shadow;
  public int textColor;
  public int backgroundColor;
  public int backgroundAlpha;
  public int alpha;

  public final Context context;

  /**
   * Built only in the constructor and only for non-empty text; nothing in this class rebuilds it.
   */
  public StaticLayout layout;
  public String text;
  public float lineSpacingMultiplier = 1.0f;

  /** Alignment of the text in the layout. */
  public Layout.Alignment alignment;
  public StickerConfig config;

  /**
   * Text sticker constructor.
   *
   * @param context The view context.
   */
  @SuppressLint("RestrictedApi")
  public TextSticker(final Context context, final StickerConfig config) {
    super();

    // Save context.
    this.context = context;
    this.config = config;

    // Setup text paint.
    textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    // The config size is in sp, converted to pixels with the display's scaled density.
    textPaint.setTextSize(toScaledPixels(config.textSize));

    // Setup default dimensions.
    width = config.width;
    height = config.height;

    // Setup default look.
    text = config.text;
    padding = DensityUtil.dpToPx(context, config.paddingDp);
    cornerRadius = DensityUtil.dpToPx(context, config.cornerRadiusDp);
    shadow = config.shadow;
    textColor = config.textColor;
    alpha = config.alpha;
    backgroundColor = config.backgroundColor;
    backgroundAlpha = config.backgroundAlpha;
    hasBackground = config.hasBackground;

    // Typefaces.
    context.getAssets();
    Resources resources = context.getResources();
    textPaint.setTypeface(
        ResourcesCompat.getFont(context, config.typefacePath));
    // Other alignment values leave the alignment unset.
    Layout.Alignment alignment = null;
    // Config values 2, 3 and 4 map to normal, opposite and center alignment.
    switch (config.alignment) {
      case 2:
        alignment = Layout.Alignment.ALIGN_NORMAL;
        break;
      case 3:
        alignment = Layout.Alignment.ALIGN_OPPOSITE;
        break;
      case 4:
        alignment = Layout.Alignment.ALIGN_CENTER;
    }
    this.alignment = alignment;
    textPaint.setShader(config.shader);

    // Draw the text on a new layout.
    if (text != null && text.length() > 0) {
      // Setup the shadow.
      if (shadow != null) {
        textPaint.setShadowLayer(shadow.radius, shadow.dx, shadow.dy, shadow.color);
      }

      // Find the text bounds.
      textPaint.setTextAlign(Paint.Align.LEFT);
      // The alpha field supplies the alpha and textColor only red, green and blue, so any alpha
      // inside textColor is ignored.
      textPaint.setARGB(alpha, Color.red(textColor), Color.green(textColor), Color.blue(textColor));
      // Wrap width is the box width minus padding on both sides, e.g. 300 - 2*20 = 260; a result
      // of zero or less falls back to 100.
      int widthValue = width - padding * 2;
      if (widthValue <= 0) {
        widthValue = 100;
      }
      // Extra line spacing is 0 and font padding is included, with the multiplier from
      // lineSpacingMultiplier.
      layout =
          new StaticLayout(
              text, textPaint, widthValue, alignment, lineSpacingMultiplier, 0.0f, true);
    }
  }

  @Override
  public final int getWidth() {
    return width;
  }

  @Override
  public final int getHeight() {
    return height;
  }

  @Override
  public final Sticker setAlpha(int paintAlpha) {
    textPaint.setAlpha(paintAlpha);
    return this;
  }

  @Override
  public final int getAlpha() {
    return textPaint.getAlpha();
  }

  @Override
  public final void draw(Canvas canvas) {
    final Matrix matrix = this.matrix;
    canvas.save();
    canvas.concat(matrix);
    // The background fills the whole width by height box in the sticker's own coordinates, using
    // backgroundAlpha rather than the text paint's alpha.
    if (hasBackground) {
      Paint paint = new Paint();
      paint.setARGB(
          backgroundAlpha,
          Color.red(backgroundColor),
          Color.green(backgroundColor),
          Color.blue(backgroundColor));
      canvas.drawRoundRect(0.0f, 0.0f, (float) width, (float) height,
          (float) cornerRadius, (float) cornerRadius, paint);
      canvas.restore();
      canvas.save();
      canvas.concat(matrix);
    }
    canvas.restore();
    canvas.save();
    canvas.concat(matrix);
    // Centers vertically with integer halves: height 200 and layout height 60 give an offset of
    // 100 - 30 = 70, with padding as the left inset.
    canvas.translate(padding, height / 2 - layout.getHeight() / 2);
    layout.draw(canvas);
    canvas.restore();
    canvas.save();
    canvas.concat(matrix);
    canvas.restore();
  }

  /**
   * Convert scaled pixels (sp) to pixels.
   *
   * @param scaledPixels The scaled pixels (sp).
   * @return The pixels.
   */
  public final float toScaledPixels(final float scaledPixels) {
    // Multiplies by scaledDensity, e.g. 16 sp at a scaled density of 2 gives 32 px.
    return scaledPixels * context.getResources().getDisplayMetrics().scaledDensity;
  }
}
