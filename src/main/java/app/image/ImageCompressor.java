/*
 * Contract for one image-processing step: a check of whether a file still needs the step, and the
 * step itself, which returns the resulting file.
 */
package app.image;

import java.io.File;
import java.io.IOException;

public interface ImageCompressor {

    boolean isCompressed(File imageFile);

    File compress(File imageFile) throws IOException;
}
