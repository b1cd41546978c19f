/*
 * Robolectric tests for the GIF-to-video screen with native graphics. open() reaches it through
 * the tools tab's convert chooser and answers the picker with a GIF path and MIME type. gif()
 * makes test-pattern GIFs with FFmpegKit, and probe() reads the converted MP4s with an ffprobe
 * process on the host. waitUntil() alternates looper idling with real sleeps, because conversion
 * runs off the main thread. Each test finds the video it made by comparing the .mp4 listing of the
 * videos folder before and after convert.
 */
package net.miterex.recorderx.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import com.arthenica.ffmpegkit.FFmpegKit;
import com.arthenica.ffmpegkit.ReturnCode;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileWriter;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.settings.MediaPickFragment;
import app.storage.AppLog;
import format.FileSizeFormatter;
import net.miterex.recorderx.AppRun;
import net.miterex.recorderx.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import picker.PickerOptions;

/** J9: GIF to video, opened from the tools tab's convert chooser with the picker's answer. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GifToVideoActivityTest {

    @Test
    public void gifsShowTheirFactsAndBecomeVideosOfTheirSize() throws Exception {
        MainTabActivity main = AppRun.startMain();
        // Each row is name, size, frame rate and seconds; the expected frame count is rate times
        // seconds, 10 * 1 = 10 and 5 * 2 = 10.
        Object[][] gifs = {{"wide.gif", "160x120", 10, 1}, {"small.gif", "64x48", 5, 2}};
        for (Object[] facts : gifs) {
            File gif = gif((String) facts[0], (String) facts[1], (int) facts[2], (int) facts[3]);
            GifToVideoActivity screen = open(main, gif);
            String[] size = ((String) facts[1]).split("x");
            int frames = (int) facts[2] * (int) facts[3];
            assertArrayEquals(new String[]{"" + frames, size[0], size[1], gif.getPath(), FileSizeFormatter.format(gif.length())},
                    texts(screen));

            // Diffing the listings isolates this pass's output, because the first pass leaves its
            // video in the folder.
            File[] before = videos();
            screen.findViewById(R.id.gif_convert).performClick();
            // Done means the success toast is shown and the progress HUD has been cleared.
            waitUntil(() -> "Video saved".equals(ShadowToast.getTextOfLatestToast()) && screen.progressHud == null);
            List<File> made = new ArrayList<>(Arrays.asList(videos()));
            made.removeAll(Arrays.asList(before));
            assertEquals(1, made.size());
            // The output must be h264 at the GIF's own width and height, with a duration within
            // 0.15 s of the GIF's length.
            assertEquals(Arrays.asList("h264," + size[0] + "," + size[1]), probe(made.get(0), "stream=codec_name,width,height"));
            assertEquals((int) facts[3], Double.parseDouble(probe(made.get(0), "format=duration").get(0)), 0.15);

            Toolbar toolbar = screen.findViewById(R.id.gif_toolbar);
            ArrayList<View> back = new ArrayList<>();
            // The toolbar's navigation button is found by its "Back" content description.
            toolbar.findViewsWithText(back, "Back", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
            back.get(0).performClick();
            assertTrue(screen.isFinishing());
            // Resetting the toasts keeps the second pass from matching the first pass's "Video
            // saved".
            ShadowToast.reset();
        }
    }

    @Test
    public void aGifThatCannotBeReadGivesTheErrorToast() throws Exception {
        MainTabActivity main = AppRun.startMain();
        File gif = gif("gone.gif", "64x48", 5, 1);
        GifToVideoActivity screen = open(main, gif);
        // The file is overwritten only after the screen has loaded the GIF, so the failure comes
        // at convert time; no new .mp4 may appear.
        try (FileWriter writer = new FileWriter(gif)) {
            writer.write("no longer a GIF");
        }
        File[] before = videos();
        screen.findViewById(R.id.gif_convert).performClick();
        waitUntil(() -> "Could not convert the GIF".equals(ShadowToast.getTextOfLatestToast()) && screen.progressHud == null);
        assertEquals(before.length, videos().length);
    }

    @Test
    public void aGifWithASpaceInItsPathBecomesAVideo() throws Exception {
        GifToVideoActivity screen = open(AppRun.startMain(), gif("my anim.gif", "64x48", 5, 1));
        screen.findViewById(R.id.gif_convert).performClick();
        waitUntil(() -> "Video saved".equals(ShadowToast.getTextOfLatestToast()) && screen.progressHud == null);
        // Exactly one .mp4 must appear.
        assertEquals(1, videos().length);
    }

    /** Taps the convert panel's GIF-to-video row, answers the picker with the GIF and opens the screen once it shows the GIF. */
    private static GifToVideoActivity open(MainTabActivity main, File gif) throws Exception {
        // The sixth panel opens a list dialog; clicking position 1 picks GIF to video, and the
        // picker it launches must be limited to GIFs.
        MediaPickFragment tools = AppRun.showTab(main, 2);
        tools.binding.sixthPanel.performClick();
        AppRun.idle(100);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        Intent launch = AppRun.nextStarted(main, SelectorActivity.class);
        assertTrue(((PickerOptions) launch.getSerializableExtra(PickerOptions.EXTRA_OPTIONS)).gifOnly);
        Intent answer = new Intent()
                .putStringArrayListExtra(PickerOptions.EXTRA_PATHS, new ArrayList<>(Arrays.asList(gif.getPath())))
                .putStringArrayListExtra(PickerOptions.EXTRA_MIME_TYPES, new ArrayList<>(Arrays.asList("image/gif")));
        // The picker's answer is delivered as an OK result, with the path and MIME lists under the
        // PickerOptions keys.
        shadowOf(main).receiveResult(launch, Activity.RESULT_OK, answer);
        AppRun.idle(200);
        GifToVideoActivity screen = AppRun.open(GifToVideoActivity.class, AppRun.nextStarted(main, GifToVideoActivity.class));
        // Returns only after the screen has decoded the GIF into gifDrawable.
        waitUntil(() -> screen.gifDrawable != null);
        return screen;
    }

    private static String[] texts(GifToVideoActivity screen) {
        return new String[]{screen.binding.frameCountText.getText().toString(), screen.binding.widthText.getText().toString(),
                screen.binding.heightText.getText().toString(), screen.binding.pathText.getText().toString(),
                screen.binding.sizeText.getText().toString()};
    }

    private static File[] videos() {
        return AppLog.getVideosDir().listFiles((dir, name) -> name.endsWith(".mp4"));
    }

    /** A test-pattern GIF made with ffmpeg in the images folder. */
    private static File gif(String name, String size, int rate, int seconds) {
        File file = new File(AppLog.getImagesDir(), name);
        // The output path is quoted, so a name with a space such as "my anim.gif" stays one
        // FFmpegKit argument.
        assertTrue(ReturnCode.isSuccess(FFmpegKit.execute("-f lavfi -i testsrc=size=" + size + ":rate=" + rate
                + " -t " + seconds + " \"" + file.getPath() + "\"").returnCode));
        return file;
    }

    private static List<String> probe(File file, String entries) throws Exception {
        // csv=p=0 prints the values without the section name, comma-separated, one line per stream
        // or format, for example "h264,160,120".
        Process ffprobe = new ProcessBuilder("ffprobe", "-v", "error", "-show_entries", entries, "-of", "csv=p=0",
                file.getPath()).start();
        List<String> lines = new ArrayList<>();
        BufferedReader reader = new BufferedReader(new InputStreamReader(ffprobe.getInputStream()));
        // Stdout is read to the end before waitFor, so a full pipe cannot block the process.
        for (String line; (line = reader.readLine()) != null; ) {
            lines.add(line.trim());
        }
        assertEquals(0, ffprobe.waitFor());
        return lines;
    }

    private static void waitUntil(BooleanSupplier done) throws InterruptedException {
        // Up to 300 rounds, each advancing the looper by 100 ms and sleeping 20 ms of real time
        // for background work; the final assertion fails if the condition never held.
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            AppRun.idle(100);
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }
}
