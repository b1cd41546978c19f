/*
 * Replaces com.arthenica:ffmpeg-kit (FFmpegKit), which no registry serves.
 * Working replacement: ffprobe's JSON output and its streams.
 */
package com.arthenica.ffmpegkit;

import org.json.JSONObject;

import java.util.List;

/** What ffprobe printed about one file. */
public class MediaInformation {
    public final JSONObject json;
    public final List<StreamInformation> streams;

    public MediaInformation(JSONObject json, List<StreamInformation> streams) {
        this.json = json;
        this.streams = streams;
    }
}
