/*
 * Replaces com.arthenica:ffmpeg-kit (FFmpegKit), which no registry serves.
 * Working replacement: the exit code of an ffmpeg or ffprobe run.
 */
package com.arthenica.ffmpegkit;

/** Exit code of a session: 0 is success, 255 is a cancelled run. */
public class ReturnCode {
    public static final int SUCCESS = 0;
    public static final int CANCEL = 255;

    private final int value;

    public ReturnCode(int value) {
        this.value = value;
    }

    public static boolean isSuccess(ReturnCode code) {
        return code != null && code.value == SUCCESS;
    }

    public static boolean isCancel(ReturnCode code) {
        return code != null && code.value == CANCEL;
    }

    public int getValue() {
        return value;
    }

    @Override
    public String toString() {
        return String.valueOf(value);
    }
}
