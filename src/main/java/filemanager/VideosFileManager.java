package filemanager;

/**
 * Manager named "videos", rooted at the absolute path of app.storage.AppLog.getVideosDir().
 */
public final class VideosFileManager extends RootFileManager {
    public VideosFileManager() {
        super("videos", app.storage.AppLog.getVideosDir().getAbsolutePath());
    }
}
