package config;

/**
 * The video side of a recording: frame size, bit rate (bits per second), frame rate, the encoder
 * to use and the file size (bytes) at which the recording is stopped.
 */
public final class VideoConfig {
    public final int width;
    public final int height;
    public final int bitrate;
    public final int frameRate;
    public final String codecName;
    public final long maxSize;

    public VideoConfig(int width, int height, int bitrate, int frameRate, String codecName, long maxSize) {
        this.width = width;
        this.height = height;
        this.bitrate = bitrate;
        this.frameRate = frameRate;
        this.codecName = codecName;
        this.maxSize = maxSize;
    }
}
