package source;

import java.io.File;
import java.io.IOException;

/** Content to save under a name, such as an uploaded file. */
public interface FileWriterSource {
    String getFileName();

    void writeTo(File file) throws IOException;
}
