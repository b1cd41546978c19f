/*
 * Turns a message, plus a file for one success form, into a FileResult with an HTTP-style code:
 * 200 for success, 500 for a plain error, or a code the caller picks.
 */
package response;

import java.io.File;

import model.FileResult;

/** Builds the FileResult values that the file managers return. */
public final class Results {

    private Results() {
    }

    public static FileResult success(String message) {
        return new FileResult(200, message, null);
    }

    public static FileResult success(String message, File file) {
        return new FileResult(200, message, file);
    }

    public static FileResult error(String message) {
        return new FileResult(500, message, null);
    }

    /**
     * Used where 500 does not fit; the transfer routes use it for their 400 and 404 answers.
     */
    public static FileResult errorWithCode(int code, String message) {
        return new FileResult(code, message, null);
    }
}
