package app.tasks;

import java.util.List;

import app.storage.AppLog;
import model.FileInfo;
import model.VideoEntry;

/**
 * Background list work picked by kind; target must match the type that the kind's branch uses.
 * Kind 3 fills the video album's list with one row per saved video, newest first.
 */
public final class LoadVideosTask implements Runnable {
    public final Object target;
    public final int kind;

    public LoadVideosTask(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 3: {
                List<VideoEntry> videos = (List<VideoEntry>) target;
                for (FileInfo info : AppLog.loadVideos()) {
                    videos.add(new VideoEntry(info));
                }
                break;
            }
        }
    }
}
