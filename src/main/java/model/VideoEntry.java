package model;

/**
 * A row of the video album: a saved video (type 1000) or a video being compressed (type 1001),
 * which shows its progress and is matched by the compression's id.
 */
public class VideoEntry {
    public int type;
    public FileInfo info;
    public String path;
    /** Compression progress, 0 to 1. */
    public float progress;
    public String id;

    public VideoEntry(FileInfo info) {
        this.type = 1000;
        this.info = info;
        this.path = info.path;
    }

    public VideoEntry(FileInfo info, float progress, String id) {
        this.type = 1001;
        this.info = info;
        this.path = info.path;
        this.progress = progress;
        this.id = id;
    }
}
