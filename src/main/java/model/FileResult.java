package model;

import java.io.File;

/**
 * Outcome of a file manager operation: a code (200 on success), a message and, for a zip, the
 * file made.
 */
public class FileResult {
    public final int code;
    public final String message;
    public final File file;

    public FileResult(int code, String message, File file) {
        this.code = code;
        this.message = message;
        this.file = file;
    }
}
