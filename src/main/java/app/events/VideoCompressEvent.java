package app.events;

/** Progress of a video compression: the video album shows it on the row of that compression's id. */
public class VideoCompressEvent {
    public String id;
    public String filePath;
    /** 0 to 1. */
    public float progress;

    public VideoCompressEvent(String id, String filePath, float progress) {
        this.id = id;
        this.filePath = filePath;
        this.progress = progress;
    }
}
