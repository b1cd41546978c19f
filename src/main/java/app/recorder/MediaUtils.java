/*
 * Static media helpers: they format a millisecond duration as a clock string, copy a finished
 * video or image into the shared Movies or Pictures folder under ScreenRecorder, convert the icon
 * size to pixels, and run work on one background thread. On API 29 and later the copy goes through
 * MediaStore with a relative path, while earlier versions copy the file straight into the public
 * directory under a timestamped name. Both save methods rethrow any failure unchanged through
 * sneakyThrow, so callers can get checked I/O exceptions even though no throws clause is declared.
 */
package app.recorder;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import com.blankj.utilcode.util.FileUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.OutputStream;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import task.RunWithCallbackTask;

public final class MediaUtils {
    /**
     * One worker thread, so tasks given to execute and runWithCallback never overlap and run in
     * the order they were queued.
     */
    public static ExecutorService executor = Executors.newFixedThreadPool(1);

    /**
     * Splits milliseconds into hours, minutes and seconds, each padded to two digits, and drops
     * the leftover milliseconds. Hours wrap at one day, so 90,061,000 ms (25 h 1 min 1 s) prints
     * 01:01:01. For 61,000 ms, hideZeroHours true prints 01:01 and false prints 00:01:01.
     */
    public static String formatDuration(long duration, boolean hideZeroHours) {
        long durationHours = duration % 86400000L / 3600000L;
        long durationMinutes = duration % 3600000L / 60000L;
        long durationSeconds = duration % 60000L / 1000L;
        String secondsStr = durationSeconds < 10 ? "0" + durationSeconds : "" + durationSeconds;
        String minutesStr = durationMinutes < 10 ? "0" + durationMinutes : "" + durationMinutes;
        String hoursStr = durationHours < 10 ? "0" + durationHours : "" + durationHours;
        return (durationHours == 0 && hideZeroHours ? "" : hoursStr + ":") + minutesStr + ":" + secondsStr;
    }

    /**
     * Copies the file rather than moving it, so the source recording stays where it is.
     */
    public static void saveVideoToGallery(Context context, File videoFile) {
        try {
            if (Build.VERSION.SDK_INT >= 29) {
                ContentResolver resolver = context.getContentResolver();
                ContentValues contentValues = new ContentValues();
                String extension = FileUtils.getFileExtension(videoFile);
                String title = videoFile.getName();
                contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, title);
                // The MIME type is video/ plus the extension, e.g. video/mp4 for clip.mp4, while
                // DISPLAY_NAME keeps the full name with its extension.
                contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "video/" + extension);
                // 動画の保存先は /Movies(パブリックディレクトリ)に「ScreenRecorder」を付けた場所
                contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_MOVIES + "/ScreenRecorder");
                // If insert or openOutputStream returns null, requireNonNull throws
                // NullPointerException, which the outer catch rethrows to the caller.
                Uri videoUri = resolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, contentValues);
                // try-with-resources closes both streams even when the copy fails;
                // android.os.FileUtils.copy exists only from API 29, which matches this branch.
                try (OutputStream output = resolver.openOutputStream(Objects.requireNonNull(videoUri));
                     FileInputStream input = new FileInputStream(videoFile)) {
                    android.os.FileUtils.copy(input, Objects.requireNonNull(output));
                }
            } else {
                // Builds <Movies>/ScreenRecorder/, adding the separating slash only when the
                // directory string lacks one.
                String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES).toString();
                if (!path.endsWith("/")) {
                    path += "/";
                }
                path += "ScreenRecorder";
                path = path.concat("/");
                String extension = FileUtils.getFileExtension(videoFile);
                String title = FileUtils.getFileNameNoExtension(videoFile);
                // Adds a millisecond timestamp, so clip.mp4 becomes clip_<millis>.mp4 and repeated
                // saves of the same file get different names unless made in the same millisecond.
                File dst = new File(path,
                        new StringBuilder(title).append("_").append(System.currentTimeMillis()).append(".").append(extension).toString());
                FileUtils.copy(videoFile, dst);
            }
        } catch (Throwable t) {
            // Rethrows the original Throwable, checked or not, without wrapping it.
            throw sneakyThrow(t);
        }
    }

    /**
     * Same flow as saveVideoToGallery, but it uses the Images collection, an image/ MIME type and
     * Pictures/ScreenRecorder.
     */
    public static void saveImageToGallery(Context context, File imageFile) {
        try {
            if (Build.VERSION.SDK_INT >= 29) {
                ContentResolver resolver = context.getContentResolver();
                ContentValues contentValues = new ContentValues();
                String extension = FileUtils.getFileExtension(imageFile);
                String title = imageFile.getName();
                contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, title);
                contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "image/" + extension);
                // 画像の保存先は /Pictures(パブリックディレクトリ)に「ScreenRecorder」を付けた場所
                contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + "/ScreenRecorder");
                Uri imageUri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
                try (OutputStream output = resolver.openOutputStream(Objects.requireNonNull(imageUri));
                     FileInputStream input = new FileInputStream(imageFile)) {
                    android.os.FileUtils.copy(input, Objects.requireNonNull(output));
                }
            } else {
                String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).toString();
                if (!path.endsWith("/")) {
                    path += "/";
                }
                path += "ScreenRecorder";
                path = path.concat("/");
                String extension = FileUtils.getFileExtension(imageFile);
                String title = FileUtils.getFileNameNoExtension(imageFile);
                File dst = new File(path,
                        new StringBuilder(title).append("_").append(System.currentTimeMillis()).append(".").append(extension).toString());
                FileUtils.copy(imageFile, dst);
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }
    public static int getIconSizePx(Context context) {
        // Converts 28 dp to pixels, rounded to the nearest whole pixel: at density 2.625, 28 ×
        // 2.625 + 0.5 = 74.0, which gives 74.
        return (int)(28.0f * context.getResources().getDisplayMetrics().density + 0.5f);
    }
    public static void runWithCallback(Activity activity, Runnable command, Runnable callback) {
        // Queues a RunWithCallbackTask built from the command, activity, callback and the value 1
        // on the same single worker that execute uses.
        executor.execute(new RunWithCallbackTask(command, activity, callback, 1));
    }
    public static void execute(Runnable command) {
        executor.execute(command);
    }

    // rethrows checked I/O exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at each call site, so the unchecked cast needs no
        // throws clause. The method never returns normally; callers write throw sneakyThrow(t)
        // only to satisfy flow analysis.
        throw (T) thrown;
    }
}
