package imaging;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Locale;

/**
 * File and bitmap helpers of the image compression steps (app/image): the format a file name
 * stands for, sampled decoding, EXIF rotation and writing a bitmap over its source file.
 */
public final class ImageUtils {

    private ImageUtils() {
    }

    /** PNG for ".png", WEBP for ".webp", JPEG for any other name. */
    public static Bitmap.CompressFormat formatOf(File file) {
        String name = file.getName();
        String extension = name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
        if (extension.equals("png")) {
            return Bitmap.CompressFormat.PNG;
        }
        if (extension.equals("webp")) {
            return Bitmap.CompressFormat.WEBP;
        }
        return Bitmap.CompressFormat.JPEG;
    }

    /**
     * The power of two to sample by so that both sides stay at least the requested size: 1 when
     * the image is no larger than requested.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int sampleSize = 1;
        if (options.outHeight > reqHeight || options.outWidth > reqWidth) {
            int halfHeight = options.outHeight / 2;
            int halfWidth = options.outWidth / 2;
            while (halfHeight / sampleSize >= reqHeight && halfWidth / sampleSize >= reqWidth) {
                sampleSize *= 2;
            }
        }
        return sampleSize;
    }

    /** Decodes the file sampled down towards the requested size. */
    public static Bitmap decodeSampled(File file, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(file.getAbsolutePath(), options);
    }

    /** Decodes the whole file, turned upright. */
    public static Bitmap tempFile(File file) throws IOException {
        return writeBitmapToFile(file, BitmapFactory.decodeFile(file.getAbsolutePath()));
    }

    /** The bitmap turned as the file's EXIF orientation says (unchanged without one). */
    public static Bitmap writeBitmapToFile(File file, Bitmap bitmap) throws IOException {
        int orientation = new ExifInterface(file.getAbsolutePath()).getAttributeInt(ExifInterface.TAG_ORIENTATION, 0);
        Matrix matrix = new Matrix();
        if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
            matrix.postRotate(90);
        } else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
            matrix.postRotate(180);
        } else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
            matrix.postRotate(270);
        } else {
            return bitmap;
        }
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * Writes {@code bitmap} in place of {@code file} and returns the written file: the same path,
     * or the same name with the new format's extension. {@code mask} marks the arguments left at
     * their defaults: 4 the format (the file's own), 8 the quality (100).
     */
    public static File compressInto$default(File file, Bitmap bitmap, Bitmap.CompressFormat format, int quality, int mask) throws IOException {
        if ((mask & 4) != 0) {
            format = formatOf(file);
        }
        if ((mask & 8) != 0) {
            quality = 100;
        }
        File result = file;
        if (format != formatOf(file)) {
            String path = file.getAbsolutePath();
            int dot = path.lastIndexOf('.');
            if (dot <= path.lastIndexOf(File.separatorChar)) {
                dot = path.length();
            }
            result = new File(path.substring(0, dot) + "." + format.name().toLowerCase(Locale.ROOT).replace("jpeg", "jpg"));
        }
        File target = result.equals(file) ? new File(file.getPath() + ".tmp") : result;
        boolean written;
        try (OutputStream out = new FileOutputStream(target)) {
            written = bitmap.compress(format, quality, out);
        }
        if (!written) {
            target.delete();
            throw new IOException("Could not encode the bitmap into " + result);
        }
        if (target == result) {
            file.delete();
        } else if (!target.renameTo(result)) {
            target.delete();
            throw new IOException("Could not replace " + result);
        }
        return result;
    }
}
