package net.miterex.recorderx.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import net.miterex.recorderx.AppRun;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;

import picker.PickerOptions;

/** Test helper for the video tools: makes media with ffmpeg, reads it with ffprobe, answers the picker. */
final class VideoTools {
    private VideoTools() {
    }

    /** Runs a program and returns its standard output; fails when it exits with an error. */
    static String run(String... argv) throws Exception {
        Process process = new ProcessBuilder(argv).redirectError(ProcessBuilder.Redirect.DISCARD).start();
        String out = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8).trim();
        if (process.waitFor() != 0) {
            throw new AssertionError("failed: " + Arrays.toString(argv));
        }
        return out;
    }

    /** A test-pattern video of {@code seconds} at {@code size}, with a tone when {@code audio}. */
    static File video(File dir, String name, String size, int seconds, boolean audio) throws Exception {
        dir.mkdirs();
        File file = new File(dir, name);
        List<String> argv = new ArrayList<>(Arrays.asList("ffmpeg", "-nostdin", "-y", "-f", "lavfi", "-i",
                "testsrc=size=" + size + ":rate=10"));
        if (audio) {
            argv.addAll(Arrays.asList("-f", "lavfi", "-i", "sine=frequency=440:sample_rate=48000"));
        }
        argv.addAll(Arrays.asList("-t", String.valueOf(seconds), "-pix_fmt", "yuv420p", "-g", "1", file.getPath()));
        run(argv.toArray(new String[0]));
        return file;
    }

    /** ffprobe's value of {@code entry} ("stream=width,height", "format=duration", ...) for the first match. */
    static String probe(File file, String select, String entry) throws Exception {
        List<String> argv = new ArrayList<>(Arrays.asList("ffprobe", "-v", "error"));
        if (select != null) {
            argv.addAll(Arrays.asList("-select_streams", select));
        }
        argv.addAll(Arrays.asList("-show_entries", entry, "-of", "csv=p=0", file.getPath()));
        return run(argv.toArray(new String[0]));
    }

    /**
     * Gives Android's (shadowed) MediaMetadataRetriever what the device would read from the file:
     * duration, size and bitrate as ffprobe sees them, and frames spread over it, by path and by file Uri.
     */
    static void describe(File file) throws Exception {
        String[] video = probe(file, "v:0", "stream=width,height").split(",");
        String[] format = probe(file, null, "format=duration,bit_rate").split(",");
        String duration = String.valueOf(Math.round(Double.parseDouble(format[0]) * 1000));
        for (DataSource source : new DataSource[]{DataSource.toDataSource(file.getPath()),
                DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.fromFile(file))}) {
            ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_DURATION, duration);
            ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, video[0]);
            ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, video[1]);
            ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_BITRATE, format[1]);
            for (int i = 0; i < 10; i++) {
                ShadowMediaMetadataRetriever.addFrame(source, Long.parseLong(duration) * 1000 * i / 10,
                        android.graphics.Bitmap.createBitmap(16, 12, android.graphics.Bitmap.Config.ARGB_8888));
            }
        }
    }

    /** Taps row {@code index} of the chooser dialog shown last. */
    static void choose(int index) {
        ListView list = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        list.performItemClick(null, index, index);
        AppRun.idle(300);
    }

    /** Answers the app's media picker, started from {@code from}, with the given files. */
    static void pick(Activity from, String mime, File... files) {
        Intent launch = AppRun.nextStarted(from, SelectorActivity.class);
        if (launch == null) {
            throw new AssertionError("the picker was not started");
        }
        ArrayList<String> paths = new ArrayList<>();
        ArrayList<String> mimes = new ArrayList<>();
        for (File file : files) {
            paths.add(file.getPath());
            mimes.add(mime);
        }
        shadowOf(from).receiveResult(launch, Activity.RESULT_OK, new Intent()
                .putStringArrayListExtra(PickerOptions.EXTRA_PATHS, paths)
                .putStringArrayListExtra(PickerOptions.EXTRA_MIME_TYPES, mimes));
        AppRun.idle(300);
    }

    /** The next screen of {@code type} started by {@code from} or through the application context. */
    static Intent started(Activity from, Class<? extends Activity> type) {
        Intent next = AppRun.nextStarted(from, type);
        if (next == null) {
            Intent any;
            while ((any = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                if (any.getComponent() != null && type.getName().equals(any.getComponent().getClassName())) {
                    return any;
                }
            }
        }
        return next;
    }

    /** Drags on a view from {@code fromX} to {@code toX} near its bottom edge, as a finger would. */
    static void drag(android.view.View view, float fromX, float toX) {
        float y = view.getHeight() - 2;
        long t = android.os.SystemClock.uptimeMillis();
        int[] actions = {android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_MOVE,
                android.view.MotionEvent.ACTION_UP};
        float[] xs = {fromX, toX, toX};
        for (int i = 0; i < 3; i++) {
            android.view.MotionEvent event = android.view.MotionEvent.obtain(t, t + i * 10, actions[i], xs[i], y, 0);
            view.dispatchTouchEvent(event);
            event.recycle();
        }
        AppRun.idle(50);
    }

    /** Files of the videos folder whose names contain {@code part}. */
    static File[] outputs(String part) {
        return app.storage.AppLog.getVideosDir().listFiles((d, name) -> name.contains(part));
    }

    /** The length of a media file in seconds, as ffprobe reads it. */
    static double seconds(File file) throws Exception {
        return Double.parseDouble(probe(file, null, "format=duration"));
    }

    /** Taps a toolbar's navigation (back) button. */
    static void back(androidx.appcompat.widget.Toolbar toolbar) {
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof android.widget.ImageButton) {
                toolbar.getChildAt(i).performClick();
                AppRun.idle(100);
                return;
            }
        }
        throw new AssertionError("no navigation button");
    }

    /** The text of the toast shown last (a toast with its own view too). */
    static String toast() {
        android.widget.Toast toast = org.robolectric.shadows.ShadowToast.getLatestToast();
        if (toast == null || org.robolectric.shadows.ShadowToast.getTextOfLatestToast() != null) {
            return org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
        }
        List<android.view.View> views = new ArrayList<>(List.of(toast.getView()));
        for (int i = 0; i < views.size(); i++) {
            if (views.get(i) instanceof android.widget.TextView) {
                return ((android.widget.TextView) views.get(i)).getText().toString();
            }
            if (views.get(i) instanceof android.view.ViewGroup) {
                android.view.ViewGroup group = (android.view.ViewGroup) views.get(i);
                for (int c = 0; c < group.getChildCount(); c++) {
                    views.add(group.getChildAt(c));
                }
            }
        }
        return null;
    }

    /** Runs the main looper until {@code done} holds (background work posts its results there). */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 600 && !done.getAsBoolean(); i++) {
            AppRun.idle(50);
            Thread.sleep(50);
        }
        if (!done.getAsBoolean()) {
            throw new AssertionError("timed out");
        }
    }
}
