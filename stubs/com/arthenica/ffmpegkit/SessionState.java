/*
 * Replaces com.arthenica:ffmpeg-kit (FFmpegKit), which no registry serves.
 * Working replacement: the states of a session.
 */
package com.arthenica.ffmpegkit;

/** State of a session. */
public enum SessionState {
    CREATED, RUNNING, FAILED, COMPLETED
}
