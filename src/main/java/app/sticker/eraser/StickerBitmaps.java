/*
 * Static bitmap helpers for the eraser. scaleToFit resizes a bitmap into a width and height box
 * while keeping its aspect ratio. The other three build a texture-filled shape: createTiledBitmap
 * repeats a drawable over a rectangle, applyMask keeps it only where a mask has alpha, and
 * createMaskedTexture chains the two with a fixed mask drawable.
 */
package app.sticker.eraser;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff.Mode;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Shader.TileMode;
import android.graphics.Xfermode;

import net.miterex.recorderx.R;

import util.DensityUtil;

public final class StickerBitmaps {

    /**
     * Returns null for null input. Every branch keeps the aspect ratio and stops at whichever side
     * reaches its limit first, so small bitmaps are scaled up as well. For example, 400x300 into
     * 300x300: the width is over, the scaled height is 0.75*300=225, which fits, so the result is
     * 300x225.
     */
    public static Bitmap scaleToFit(Bitmap bitmap, int width, int height) {
        if (bitmap == null) {
            return null;
        }
        float maxWidth = width;
        float maxHeight = height;
        float srcWidth = bitmap.getWidth();
        float srcHeight = bitmap.getHeight();
        float aspect = srcWidth / srcHeight;
        float inverseAspect = srcHeight / srcWidth;
        int newWidth;
        int newHeight;
        if (srcWidth > maxWidth) {
            float scaledHeight = inverseAspect * maxWidth;
            if (scaledHeight > maxHeight) {
                newWidth = (int) (aspect * maxHeight);
                newHeight = (int) maxHeight;
            } else {
                newWidth = (int) maxWidth;
                newHeight = (int) scaledHeight;
            }
        } else if (srcHeight > maxHeight) {
            float scaledWidth = aspect * maxHeight;
            if (scaledWidth <= maxWidth) {
                newWidth = (int) scaledWidth;
                newHeight = (int) maxHeight;
            } else {
                newWidth = (int) maxWidth;
                newHeight = (int) (inverseAspect * maxWidth);
            }
        } else if (aspect > 0.75F) {
            if (maxWidth * inverseAspect > maxHeight) {
                newWidth = (int) (aspect * maxHeight);
                newHeight = (int) maxHeight;
            } else {
                newWidth = (int) maxWidth;
                newHeight = (int) (inverseAspect * maxWidth);
            }
        } else if (inverseAspect > 1.5F) {
            float scaledWidth = aspect * maxHeight;
            if (scaledWidth <= maxWidth) {
                newWidth = (int) scaledWidth;
                newHeight = (int) maxHeight;
            } else {
                newWidth = (int) maxWidth;
                newHeight = (int) (inverseAspect * maxWidth);
            }
        } else if (maxWidth * inverseAspect > maxHeight) {
            newWidth = (int) (aspect * maxHeight);
            newHeight = (int) maxHeight;
        } else {
            newWidth = (int) maxWidth;
            newHeight = (int) (inverseAspect * maxWidth);
        }
        // With filtering off, pixels are sampled without smoothing.
        return Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, false);
    }

    /**
     * DST_IN keeps the texture pixels only where the mask has alpha, scaled by that alpha. The
     * output is ARGB_8888 at the texture's size, and the mask is drawn at the origin, so it should
     * be the same size as the texture.
     */
    public static Bitmap applyMask(Bitmap tex, Bitmap mask) {
        Bitmap bmp = Bitmap.createBitmap(tex.getWidth(), tex.getHeight(), Config.ARGB_8888);
        Canvas c = new Canvas(bmp);
        // Flag 1 is ANTI_ALIAS_FLAG.
        Paint pai = new Paint(1);
        Xfermode xfermode = new PorterDuffXfermode(Mode.DST_IN);

        pai.setXfermode(xfermode);

        c.drawBitmap(tex, 0, 0, null);
        c.drawBitmap(mask, 0, 0, pai);
        pai.setXfermode(null);

        return bmp;
    }

    public static Bitmap createMaskedTexture(Context context, int tex) {
        // The texture and the mask are both made recSize square, so the mask covers the whole
        // texture when applyMask runs.
        int recSize = DensityUtil.sizeToPx(context, 150);
        Bitmap texture = createTiledBitmap(context, tex, recSize, recSize);
        Bitmap rec = BitmapFactory.decodeResource(context.getResources(), R.drawable.hh);
        rec = Bitmap.createScaledBitmap(rec, recSize, recSize, true);
        return applyMask(texture, rec);
    }

    /**
     * Fills a rectangle of the given size with the drawable repeated in both directions from the
     * top-left corner, in ARGB_8888.
     */
    public static Bitmap createTiledBitmap(Context context, int drawableResId, int viewportWidth, int viewportHeight) {
        Rect viewport = new Rect(0, 0, viewportWidth, viewportHeight);
        Paint paint = new Paint();
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), drawableResId, new Options());
        BitmapShader bitmapShader = new BitmapShader(bitmap, TileMode.REPEAT, TileMode.REPEAT);
        paint.setShader(bitmapShader);
        Bitmap tiledBitmap = Bitmap.createBitmap(viewportWidth, viewportHeight, Config.ARGB_8888);
        new Canvas(tiledBitmap).drawRect(viewport, paint);
        return tiledBitmap;
    }
}
