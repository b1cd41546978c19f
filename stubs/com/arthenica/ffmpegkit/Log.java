/*
 * Replaces com.arthenica:ffmpeg-kit (FFmpegKit), which no registry serves.
 * Working replacement: one output line of a session.
 */
package com.arthenica.ffmpegkit;

/** One line a session printed; ffprobe's standard output has level 1, its error output level 16. */
public class Log {
    public final long sessionId;
    public final int level;
    public final String message;

    public Log(long sessionId, int level, String message) {
        this.sessionId = sessionId;
        this.level = level;
        this.message = message;
    }
}
