/*
 * Image step that downsamples a file toward a requested width and height. It counts a file as done
 * when the computed sample size is 1 or less.
 */
package app.image;

import android.graphics.BitmapFactory;

import java.io.File;
import java.io.IOException;

import imaging.ImageUtils;

public final class ResizeCompressor implements ImageCompressor {

    public final int reqWidth;
    public final int reqHeight;

    public ResizeCompressor(int reqWidth, int reqHeight) {
        this.reqWidth = reqWidth;
        this.reqHeight = reqHeight;
    }

    @Override
    public final boolean isCompressed(File imageFile) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Only the image bounds are read into options, so no pixel data is decoded for this check.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imageFile.getAbsolutePath(), options);
        return ImageUtils.calculateInSampleSize(options, reqWidth, reqHeight) <= 1;
    }

    @Override
    public final File compress(File imageFile) throws IOException {
        // Decodes a downsampled bitmap, writes it to a file, then runs compressInto on that file
        // to produce the returned output.
        return ImageUtils.compressInto$default(imageFile,
                ImageUtils.writeBitmapToFile(imageFile,
                        ImageUtils.decodeSampled(imageFile, reqWidth, reqHeight)),
                null, 0, 12);
    }
}
