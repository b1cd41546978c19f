package compress;

/** Called when the user confirms compressing a video. */
public interface CompressCallback {
    void start();
}
