package app.actions;

import app.recorder.VideoUtils;

/** A video picked for compression: its file name, path, size in bytes and what its metadata says. */
public final class VideoItem {
    public final String name;
    public final String path;
    public final long size;
    public final VideoUtils.VideoInfo info;

    public VideoItem(String name, String path, long size, VideoUtils.VideoInfo info) {
        this.name = name;
        this.path = path;
        this.size = size;
        this.info = info;
    }

    @Override
    public String toString() {
        return "VideoItem(name=" + name + ", path=" + path + ", size=" + size + ", info=" + info + ')';
    }
}
