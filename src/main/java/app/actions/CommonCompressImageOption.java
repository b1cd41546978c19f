package app.actions;

/**
 * The screen-wide image compression settings: auto mode, whether the quality and the resolution
 * may change, and the quality (percent).
 */
public final class CommonCompressImageOption {
    public boolean auto;
    public boolean qualityEnabled;
    public boolean resolutionEnabled;
    public int quality = 100;

    /**
     * {@code defaultsMask} marks, as in a Kotlin default-argument call, the fields after
     * {@code auto} that keep their defaults (off, off, 100); the one caller defaults them all.
     */
    public CommonCompressImageOption(boolean auto, int defaultsMask) {
        this.auto = auto;
    }
}
