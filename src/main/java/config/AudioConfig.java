package config;

import android.media.projection.MediaProjection;

/**
 * The audio side of a recording: the AAC encoder to use and the source, the microphone or the
 * sound the device plays (captured through the projection).
 */
public final class AudioConfig {
    public final String codecName;
    public final MediaProjection projection;
    public final boolean microphone;

    public AudioConfig(String codecName, MediaProjection projection, boolean microphone) {
        this.codecName = codecName;
        this.projection = projection;
        this.microphone = microphone;
    }
}
