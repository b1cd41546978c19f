package filemanager;

/**
 * Manager named "images", rooted at the absolute path of app.AppLog.getImagesDir().
 */
public final class ImagesFileManager extends RootFileManager {
    public ImagesFileManager() {
        super("images", app.AppLog.getImagesDir().getAbsolutePath());
    }
}
