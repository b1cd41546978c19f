package util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/** Shared bitmap helpers and flags. */
public final class BitmapUtil {

    /** Whether the last native ad request asked for the banner template (set by NativeAdLoader). */
    public static boolean isNativeBanner;

    private BitmapUtil() {
    }

    /** Returns a new bitmap that mirrors {@code bitmap} left to right. */
    public static Bitmap transform(Bitmap bitmap) {
        Matrix matrix = new Matrix();
        matrix.preScale(-1f, 1f);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /** A pixel size. */
    public static final class BitmapSize {
        public final int width;
        public final int height;

        public BitmapSize(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }

    /**
     * The pixel size of the image file, read without decoding its pixels; with
     * {@code upright}, sides are swapped for an image whose EXIF orientation turns it by 90 or
     * 270 degrees.
     */
    public static BitmapSize decodeSize(String path, boolean upright) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        if (upright) {
            try {
                int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, 0);
                if (orientation == ExifInterface.ORIENTATION_ROTATE_90 || orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                    return new BitmapSize(options.outHeight, options.outWidth);
                }
            } catch (IOException e) {
                // no EXIF: the stored size stands
            }
        }
        return new BitmapSize(options.outWidth, options.outHeight);
    }

    /** The smallest power-of-two sample size that brings the image to at most maxPixels pixels. */
    public static int calculateSampleSize(BitmapSize size, int maxPixels) {
        int sampleSize = 1;
        while ((long) (size.width / sampleSize) * (size.height / sampleSize) > maxPixels) {
            sampleSize *= 2;
        }
        return sampleSize;
    }

    /** Writes the bitmap to path: PNG for a ".png" path, JPEG otherwise. */
    public static void saveBitmap(Bitmap bitmap, String path) {
        try (OutputStream out = new FileOutputStream(path)) {
            bitmap.compress(path.toLowerCase().endsWith(".png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }
}
