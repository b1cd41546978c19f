/*
 * Replaces com.arthenica:ffmpeg-kit (FFmpegKit), which no registry serves.
 * Working replacement: an ffprobe run, its state and the lines it printed
 * (FFmpegKitConfig.nativeFFprobeExecute fills them).
 */
package com.arthenica.ffmpegkit;

import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

/** One ffprobe run, registered under a new session id. */
public class MediaInformationSession {
    private static final AtomicLong nextId = new AtomicLong(1);

    public final long sessionId;
    public final String[] arguments;
    public SessionState state = SessionState.CREATED;
    public Date startTime;
    public Date endTime;
    public ReturnCode returnCode;
    public MediaInformation mediaInfo;
    public String failStackTrace;
    private final LinkedList<Log> logs = new LinkedList<>();

    public MediaInformationSession(String[] arguments) {
        this.sessionId = nextId.getAndIncrement();
        this.arguments = arguments;
        FFmpegKitConfig.sessions.put(sessionId, this);
    }

    /** The lines printed so far, oldest first. */
    public List<Log> getLogs() {
        synchronized (logs) {
            return new LinkedList<>(logs);
        }
    }

    void addLog(int level, String message) {
        synchronized (logs) {
            logs.add(new Log(sessionId, level, message));
        }
    }
}
