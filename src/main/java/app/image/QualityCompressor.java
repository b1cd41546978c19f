/*
 * Image step that re-encodes at a fixed quality and reports itself done once it has run, whatever
 * file is asked about.
 */
package app.image;

import java.io.File;
import java.io.IOException;

import imaging.ImageUtils;

public final class QualityCompressor implements ImageCompressor {

    public final int quality;
    public boolean compressed;

    public QualityCompressor(int quality) {
        this.quality = quality;
    }

    @Override
    public final boolean isCompressed(File imageFile) {
        return compressed;
    }

    @Override
    public final File compress(File imageFile) throws IOException {
        File result = ImageUtils.compressInto$default(imageFile, ImageUtils.tempFile(imageFile), null, quality, 4);
        // The flag is set only after compressInto returns, so an IOException leaves the step
        // reported as not done.
        compressed = true;
        return result;
    }
}
