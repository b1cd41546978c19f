/*
 * Replaces com.arthenica:ffmpeg-kit (FFmpegKit), which no registry serves.
 * Working replacement: one entry of ffprobe's "streams" array.
 */
package com.arthenica.ffmpegkit;

import org.json.JSONObject;

/** One stream of a probed file. */
public class StreamInformation {
    public final JSONObject json;

    public StreamInformation(JSONObject json) {
        this.json = json;
    }

    /** The numeric property {@code key} (e.g. "width"), or null when the stream has none. */
    public Number getNumber(String key) {
        if (json == null || !json.has(key)) {
            return null;
        }
        return json.optLong(key);
    }
}
