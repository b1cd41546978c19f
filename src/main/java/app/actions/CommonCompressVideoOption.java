package app.actions;

/**
 * The screen-wide video compression settings: remove the audio, whether the quality and the
 * resolution may change, and the quality (percent).
 */
public final class CommonCompressVideoOption {
    public boolean removeAudio;
    public boolean compressQuality;
    public boolean changeResolution;
    public int quality = 100;
}
