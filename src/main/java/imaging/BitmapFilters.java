package imaging;

import android.graphics.Bitmap;

/**
 * Pixel operations of the photo editor's tools: mutable copies, a grey version and a blurred
 * version of a bitmap. Each returns a new ARGB_8888 bitmap and leaves its input unchanged.
 */
public final class BitmapFilters {

    private BitmapFilters() {
    }

    /** A mutable ARGB_8888 copy. */
    public static Bitmap copy(Bitmap source) {
        return source.copy(Bitmap.Config.ARGB_8888, true);
    }

    /** Luminance grey (0.299 R + 0.587 G + 0.114 B); alpha is kept. */
    public static Bitmap grayscale(Bitmap source) {
        int w = source.getWidth();
        int h = source.getHeight();
        int[] px = new int[w * h];
        source.getPixels(px, 0, w, 0, 0, w, h);
        for (int i = 0; i < px.length; i++) {
            int p = px[i];
            int grey = Math.round(0.299f * ((p >> 16) & 0xff) + 0.587f * ((p >> 8) & 0xff) + 0.114f * (p & 0xff));
            px[i] = (p & 0xff000000) | (grey << 16) | (grey << 8) | grey;
        }
        return fromPixels(px, w, h);
    }

    /** Three box-blur passes (close to a Gaussian) of the given radius in pixels. */
    public static Bitmap blur(Bitmap source, float radius) {
        int w = source.getWidth();
        int h = source.getHeight();
        int[] px = new int[w * h];
        source.getPixels(px, 0, w, 0, 0, w, h);
        int r = Math.max(1, Math.round(radius));
        int[] tmp = new int[px.length];
        for (int pass = 0; pass < 3; pass++) {
            boxPass(px, tmp, w, h, r, 1, w);
            boxPass(tmp, px, h, w, r, w, 1);
        }
        return fromPixels(px, w, h);
    }

    /**
     * Averages each line of {@code src} over 2r+1 samples into {@code dst}. A line has {@code len}
     * samples {@code step} apart; {@code lines} lines start {@code lineStep} apart.
     */
    private static void boxPass(int[] src, int[] dst, int len, int lines, int r, int step, int lineStep) {
        int n = 2 * r + 1;
        for (int line = 0; line < lines; line++) {
            int base = line * lineStep;
            int[] sum = new int[4];
            for (int k = -r; k <= r; k++) {
                add(sum, src[base + clamp(k, len) * step], 1);
            }
            for (int i = 0; i < len; i++) {
                dst[base + i * step] = ((sum[0] / n) << 24) | ((sum[1] / n) << 16) | ((sum[2] / n) << 8) | (sum[3] / n);
                add(sum, src[base + clamp(i + r + 1, len) * step], 1);
                add(sum, src[base + clamp(i - r, len) * step], -1);
            }
        }
    }

    private static int clamp(int i, int len) {
        return i < 0 ? 0 : (i >= len ? len - 1 : i);
    }

    private static void add(int[] sum, int p, int sign) {
        sum[0] += sign * ((p >>> 24) & 0xff);
        sum[1] += sign * ((p >> 16) & 0xff);
        sum[2] += sign * ((p >> 8) & 0xff);
        sum[3] += sign * (p & 0xff);
    }

    private static Bitmap fromPixels(int[] px, int w, int h) {
        Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        out.setPixels(px, 0, w, 0, 0, w, h);
        return out;
    }
}
