package format;

import com.blankj.utilcode.util.ConvertUtils;

/** Human-readable file sizes (B, KB, MB, GB). */
public final class FileSizeFormatter {

    private FileSizeFormatter() {
    }

    /** {@code bytes} in the largest fitting unit; a negative size (e.g. a difference) keeps its sign. */
    public static String format(long bytes) {
        if (bytes < 0) {
            return "-" + ConvertUtils.byte2FitMemorySize(-bytes);
        }
        return ConvertUtils.byte2FitMemorySize(bytes);
    }
}
