/*
 * Replaces com.arthenica:ffmpeg-kit (FFmpegKit), which no registry serves.
 * Working replacement: the result of one FFmpegKit.execute run.
 */
package com.arthenica.ffmpegkit;

/** One ffmpeg run. */
public class FFmpegSession {
    /** The exit code of the run. */
    public ReturnCode returnCode;
}
