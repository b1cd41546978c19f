package filemanager;

/**
 * Manager named "images", rooted at the absolute path of app.storage.AppLog.getImagesDir().
 */
public final class ImagesFileManager extends RootFileManager {
    public ImagesFileManager() {
        super("images", app.storage.AppLog.getImagesDir().getAbsolutePath());
    }
}
