/*
 * Image step that re-encodes a file into one fixed Bitmap.CompressFormat, and treats a file
 * already in that format as done.
 */
package app.image;

import android.graphics.Bitmap;

import java.io.File;
import java.io.IOException;

import imaging.ImageUtils;

public final class FormatCompressor implements ImageCompressor {

    public final Bitmap.CompressFormat format;

    public FormatCompressor(Bitmap.CompressFormat format) {
        this.format = format;
    }

    @Override
    public final boolean isCompressed(File imageFile) {
        return format == ImageUtils.formatOf(imageFile);
    }

    @Override
    public final File compress(File imageFile) throws IOException {
        // The re-encoded image is written to the temporary file that ImageUtils.tempFile derives
        // from the input, and that file is returned.
        return ImageUtils.compressInto$default(imageFile, ImageUtils.tempFile(imageFile), format, 0, 8);
    }
}
