package app.storage;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.os.Environment;
import android.os.StatFs;
import android.text.format.Formatter;

import com.common.lib.layer.data.ApplicationConfig;

import org.apache.log4j.Logger;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import app.recorder.VideoUtils;
import model.FileEntry;
import model.FileInfo;
import model.ImageItem;

/**
 * The app's media store and log paths: the folders recordings, edited videos and images are
 * written to, output file names, media scans and the log4j file written by App.initLogging.
 */
public final class AppLog {
    /** Application context, set by App.onCreate. */
    public static Context appContext;
    /** Counter that makes output names unique; loaded by App from "unique_file_id". */
    public static int uniqueFileId;
    public static Logger logger = Logger.getLogger(AppLog.class);

    private AppLog() {
    }

    /** The app's videos folder (recordings, trimmed/split/cut and compressed videos). */
    public static File getVideosDir() {
        return dir(Environment.DIRECTORY_MOVIES);
    }

    /** The app's images folder (screenshots, stitched images, GIFs). */
    public static File getImagesDir() {
        return dir(Environment.DIRECTORY_PICTURES);
    }

    /** Folder for converted outputs (video to GIF): the images folder. */
    public static File outputDir() {
        return getImagesDir();
    }

    /** A recording named {@code name}.mp4 in the videos folder. */
    public static File createOutputFile(String name) {
        return new File(getVideosDir(), name + ".mp4");
    }

    /**
     * A new file in the videos folder for a result made from {@code inputName}: for "clip.mp4"
     * and "trimmed" it is "clip_trimmed_&lt;id&gt;.mp4". The input extension is kept.
     */
    public static File createOutputFile(String inputName, String suffix) {
        int dot = inputName.lastIndexOf('.');
        String base = dot > 0 ? inputName.substring(0, dot) : inputName;
        String extension = dot > 0 ? inputName.substring(dot) : ".mp4";
        return new File(getVideosDir(), base + "_" + suffix + "_" + nextId() + extension);
    }

    /** An image named {@code name}.png in the images folder. */
    public static File getOutputFile(String name) {
        return new File(getImagesDir(), name + ".png");
    }

    /** The file {@code imageName} (extension included) in the images folder. */
    public static File fileFor(String imageName) {
        return new File(getImagesDir(), imageName);
    }

    /** The video {@code name}.mp4 in the videos folder (target of a compression). */
    public static File getFile(String name) {
        return new File(getVideosDir(), name + ".mp4");
    }

    /** A short random name part. */
    public static String randomName() {
        return UUID.randomUUID().toString().substring(0, 8);
    }

    /** The current time in milliseconds, as text for file names. */
    public static String timestamp() {
        return String.valueOf(System.currentTimeMillis());
    }

    /** Lets the media store pick up a new, changed or removed file. */
    public static void scanFile(String path) {
        MediaScannerConnection.scanFile(appContext, new String[]{path}, null, null);
    }

    /** Called after a file has been written. */
    public static void onFileSaved(String path) {
        scanFile(path);
    }

    /** Deletes the file and updates the media store. */
    public static void deleteFile(String path) {
        new File(path).delete();
        scanFile(path);
    }

    /** Free space of the external storage, formatted (e.g. "12.3 GB"). */
    public static String storageText() {
        StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
        return Formatter.formatFileSize(appContext, stat.getAvailableBytes());
    }

    /** The log4j folder App.initLogging writes to: external storage/&lt;package&gt;/log4j. */
    public static File getLogDirectory() {
        return new File(Environment.getExternalStorageDirectory(),
                appContext.getPackageName() + File.separator + "log4j");
    }

    /** The log file name in {@link #getLogDirectory()}. */
    public static String getLogFileName() {
        return "log4j.txt";
    }

    /** The facts of a video file: name, path, size, duration and time. */
    public static FileInfo readVideo(File file) {
        FileInfo info = new FileInfo();
        info.name = file.getName();
        info.path = file.getPath();
        info.length = file.length();
        info.duration = VideoUtils.getDuration(appContext, file);
        info.lastModified = file.lastModified();
        return info;
    }

    /** The videos of the videos folder, newest first. */
    public static List<FileInfo> loadVideos() {
        List<FileInfo> videos = new ArrayList<>();
        for (File file : newestFirst(getVideosDir())) {
            videos.add(readVideo(file));
        }
        return videos;
    }

    /** The images of the images folder, newest first. */
    public static List<FileEntry> loadImages() {
        List<FileEntry> images = new ArrayList<>();
        for (File file : newestFirst(getImagesDir())) {
            FileEntry entry = new FileEntry();
            entry.name = file.getName();
            entry.path = file.getPath();
            entry.lastModified = file.lastModified();
            images.add(entry);
        }
        return images;
    }

    /** The image album's items: the images folder's files, newest first. */
    public static List<ImageItem> getEntries() {
        List<ImageItem> items = new ArrayList<>();
        for (File file : newestFirst(getImagesDir())) {
            items.add(new ImageItem(file.getPath()));
        }
        return items;
    }

    private static List<File> newestFirst(File dir) {
        List<File> files = new ArrayList<>();
        File[] list = dir.listFiles();
        if (list != null) {
            for (File file : list) {
                if (file.isFile()) {
                    files.add(file);
                }
            }
        }
        Collections.sort(files, (a, b) -> Long.compare(b.lastModified(), a.lastModified()));
        return files;
    }

    private static synchronized int nextId() {
        uniqueFileId++;
        ApplicationConfig.putInt("unique_file_id", uniqueFileId);
        return uniqueFileId;
    }

    private static File dir(String type) {
        File dir = appContext.getExternalFilesDir(type);
        if (dir == null) {
            dir = new File(appContext.getFilesDir(), type);
        }
        dir.mkdirs();
        return dir;
    }
}
