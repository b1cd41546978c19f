/*
 * Replaces com.arthenica:ffmpeg-kit (FFmpegKit), which no registry serves.
 * Working replacement: reads ffprobe's JSON output (-print_format json).
 */
package com.arthenica.ffmpegkit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** Builds a MediaInformation from ffprobe's JSON. */
public final class MediaInformationJsonParser {

    private MediaInformationJsonParser() {
    }

    public static MediaInformation parse(String ffprobeJsonOutput) throws JSONException {
        JSONObject json = new JSONObject(ffprobeJsonOutput);
        List<StreamInformation> streams = new ArrayList<>();
        JSONArray array = json.optJSONArray("streams");
        for (int i = 0; array != null && i < array.length(); i++) {
            streams.add(new StreamInformation(array.getJSONObject(i)));
        }
        return new MediaInformation(json, streams);
    }
}
