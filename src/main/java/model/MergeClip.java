package model;

/** One clip of the merge screen: the video file and its length. */
public class MergeClip {
    public final String path;
    /** Length in milliseconds. */
    public final long duration;

    public MergeClip(String path, long duration) {
        this.path = path;
        this.duration = duration;
    }
}
