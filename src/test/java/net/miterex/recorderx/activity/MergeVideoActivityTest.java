/*
 * Drives the merge screen end to end under Robolectric: each test builds real clips with
 * FFmpegKit, opens the screen through the tools tab and the picker's result, and then works its
 * clip list, player, ruler and buttons. open starts the main screen, answers the picker launch
 * with picked(...) and waits for the screen's clips to load; it also stores the main screen in the
 * main field, which the first test later uses to show the video album. clip registers each file's
 * measured length with the shadow media retriever, so the screen sees real durations, and probe
 * runs the host's ffprobe to read the merged output. waitUntil is the shared polling loop for work
 * the screen finishes asynchronously.
 */
package net.miterex.recorderx.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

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
import app.settings.VideoAlbumFragment;
import app.storage.AppLog;
import model.MergeClip;
import net.miterex.recorderx.AppRun;
import net.miterex.recorderx.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import picker.PickerOptions;

/** J7: the merge screen, opened from the tools tab's merge panel with the picker's answer. */
@RunWith(RobolectricTestRunner.class)
public class MergeVideoActivityTest {
    /**
     * Set by open and read after the merge, so the album tab is shown on the same main screen that
     * opened the merge.
     */
    private MainTabActivity main;

    @Test
    public void clipsOfTwoSizesOneSilentMergeIntoOneVideo() throws Exception {
        // Two sizes and one silent clip: the merged file must still come out at 160x120 with an
        // audio stream, as asserted after the merge.
        File first = clip("first.mp4", "160x120", 1, true);
        File second = clip("second.mp4", "320x240", 2, false);
        File third = clip("third.mp4", "160x120", 1, true);
        // Only the first two are picked here; third is added later through the merge screen's own
        // picker.
        MergeVideoActivity merge = open(first, second);
        assertEquals(Arrays.asList(first.getPath(), second.getPath()), paths(merge.clips));
        assertEquals(2, merge.player.getMediaItemCount());
        // The second clip lasts 2 s, so its row reads 00:02.
        assertEquals("00:02", ((TextView) row(merge, 1).findViewById(R.id.merge_clip_duration)).getText().toString());
        // The ruler's first mark is the end of the first clip as a percentage of the total: with
        // about 1000 and 2000 ms it is about 1000 * 100 / 3000 = 33.3.
        assertEquals(merge.clips.get(0).duration * 100f / merge.getTotalDuration(), merge.ruler.dotLists.get(0), 0.01);

        // A clip tap selects it and plays from its start; play/pause, rewind and clear.
        row(merge, 1).performClick();
        assertEquals(1, merge.adapter.selectedIndex);
        assertEquals(1, merge.player.getCurrentMediaItemIndex());
        // Playback starts asynchronously, so the test polls instead of asserting at once.
        waitUntil(() -> merge.player.isPlaying());
        // Each press of the play button toggles play-when-ready.
        merge.findViewById(R.id.merge_play).performClick();
        assertFalse(merge.player.getPlayWhenReady());
        merge.findViewById(R.id.merge_play).performClick();
        assertTrue(merge.player.getPlayWhenReady());
        // Rewind goes back to the start of the playing clip.
        merge.findViewById(R.id.merge_rewind).performClick();
        assertEquals(1, merge.player.getCurrentMediaItemIndex());
        assertEquals(0, merge.player.getCurrentPosition());
        assertFalse(merge.player.getPlayWhenReady());
        merge.findViewById(R.id.merge_clear).performClick();
        assertEquals(-1, merge.adapter.selectedIndex);
        // A touch on the ruler at three quarters of the length seeks into the second clip and pauses.
        float x = merge.ruler.getWidth() * 0.75f;
        merge.ruler.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, 10, 0));
        merge.ruler.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, 10, 0));
        assertEquals(1, merge.player.getCurrentMediaItemIndex());
        assertTrue(merge.player.getCurrentPosition() > 0);
        assertFalse(merge.player.getPlayWhenReady());

        // Add a clip through the picker: one video, appended when none is selected.
        merge.findViewById(R.id.merge_add).performClick();
        // The merge screen's own picker asks for media type 2, the same as the merge panel, and a
        // single file.
        Intent pick = AppRun.nextStarted(merge, SelectorActivity.class);
        PickerOptions options = (PickerOptions) pick.getSerializableExtra(PickerOptions.EXTRA_OPTIONS);
        assertEquals(2, options.mediaType);
        assertEquals(1, options.maxCount);
        shadowOf(merge).receiveResult(pick, Activity.RESULT_OK, picked(third));
        // The wait also requires the progress HUD to be gone, so the checks on the clip list and
        // player see the finished add.
        waitUntil(() -> merge.clips.size() == 3 && merge.progressHud == null);
        assertEquals(third.getPath(), merge.clips.get(2).path);
        assertEquals(3, merge.player.getMediaItemCount());

        // Listing the .mp4 files before and after the merge isolates the one new output, whatever
        // its name.
        File[] before = videos();
        merge.findViewById(R.id.merge_start).performClick();
        waitUntil(() -> "Videos merged".equals(ShadowToast.getTextOfLatestToast()) && merge.progressHud == null);
        List<File> made = new ArrayList<>(Arrays.asList(videos()));
        made.removeAll(Arrays.asList(before));
        assertEquals(1, made.size());
        File out = made.get(0);
        // One video stream at 160x120 and one audio stream, even though the second clip was
        // 320x240 and silent.
        assertEquals(Arrays.asList("video,160,120", "audio"), probe(out, "stream=codec_type,width,height"));
        double sum = (merge.getTotalDuration()) / 1000.0;
        // The output's length must match the sum of the clips' durations within 0.2 s.
        assertEquals(sum, Double.parseDouble(probe(out, "format=duration").get(0)), 0.2);

        // Back goes through the interstitial stand-in; the video album lists the new video.
        Toolbar toolbar = merge.findViewById(R.id.merge_toolbar);
        ArrayList<View> back = new ArrayList<>();
        // The navigation button is found by its content description.
        toolbar.findViewsWithText(back, "Back", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        back.get(0).performClick();
        assertTrue(merge.isFinishing());
        VideoAlbumFragment album = AppRun.showTab(main, 0);
        // Four videos: the three test clips plus the merged one; the album fills asynchronously,
        // hence the wait.
        waitUntil(() -> album.adapter.getItemCount() == 4);
    }

    @Test
    public void unreadableFilesAreSkippedAndTheLastClipStays() throws Exception {
        File first = clip("one.mp4", "160x120", 1, true);
        File second = clip("two.mp4", "160x120", 2, true);
        // Plain text under an .mp4 name gives a file that cannot be read as video.
        File broken = new File(AppLog.getVideosDir(), "broken.mp4");
        try (FileWriter writer = new FileWriter(broken)) {
            writer.write("not a video");
        }
        MergeVideoActivity merge = open(first, broken, second);
        // The broken file in the middle is skipped and the order of the others kept.
        assertEquals(Arrays.asList(first.getPath(), second.getPath()), paths(merge.clips));

        // An unreadable added file adds nothing.
        merge.findViewById(R.id.merge_add).performClick();
        shadowOf(merge).receiveResult(AppRun.nextStarted(merge, SelectorActivity.class), Activity.RESULT_OK, picked(broken));
        // A failed add changes nothing observable, so the test lets a fixed number of rounds pass
        // instead of waiting on a condition.
        for (int i = 0; i < 10; i++) {
            AppRun.idle(100);
            Thread.sleep(20);
        }
        assertNull(merge.progressHud);
        assertEquals(2, merge.clips.size());
        assertEquals(2, merge.player.getMediaItemCount());

        // Removing the selected last clip selects the one now last; the only clip left stays.
        row(merge, 1).performClick();
        merge.findViewById(R.id.merge_remove).performClick();
        AppRun.idle(100);
        assertEquals(Arrays.asList(first.getPath()), paths(merge.clips));
        assertEquals(1, merge.player.getMediaItemCount());
        // Selection moves to the clip that is now last, index 0.
        assertEquals(0, merge.adapter.selectedIndex);
        // A single clip leaves no boundary for the ruler to mark.
        assertTrue(merge.ruler.dotLists.isEmpty());
        // A second Remove on the only clip leaves it in place.
        merge.findViewById(R.id.merge_remove).performClick();
        assertEquals(1, merge.clips.size());

        // A picker closed without a choice adds nothing; system back closes the screen.
        merge.findViewById(R.id.merge_add).performClick();
        // A cancelled pick comes back with no data intent at all.
        shadowOf(merge).receiveResult(AppRun.nextStarted(merge, SelectorActivity.class), Activity.RESULT_CANCELED, null);
        AppRun.idle(100);
        assertEquals(1, merge.clips.size());
        merge.onBackPressed();
        assertTrue(merge.isFinishing());
    }

    @Test
    public void clipsWithASpaceInTheirPathsMerge() throws Exception {
        MergeVideoActivity merge = open(clip("my first.mp4", "160x120", 1, true), clip("my second.mp4", "160x120", 1, true));
        merge.findViewById(R.id.merge_start).performClick();
        waitUntil(() -> "Videos merged".equals(ShadowToast.getTextOfLatestToast()) && merge.progressHud == null);
        assertEquals(3, videos().length);
    }

    /** Taps the merge panel, answers the picker with the files and opens the merge screen once its clips load. */
    private MergeVideoActivity open(File... files) throws Exception {
        // A fresh main screen on each call; it replaces the main field.
        main = AppRun.startMain();
        MediaPickFragment tools = AppRun.showTab(main, 2);
        // The third panel is the merge entry; its launch must ask for media type 2 and at least
        // two files.
        tools.binding.thirdPanel.performClick();
        AppRun.idle(100);
        Intent launch = AppRun.nextStarted(main, SelectorActivity.class);
        PickerOptions options = (PickerOptions) launch.getSerializableExtra(PickerOptions.EXTRA_OPTIONS);
        assertEquals(2, options.mediaType);
        assertEquals(2, options.minCount);
        shadowOf(main).receiveResult(launch, Activity.RESULT_OK, picked(files));
        AppRun.idle(200);
        Intent intent = AppRun.nextStarted(main, MergeVideoActivity.class);
        assertNotNull(intent);
        // The merge screen is started from the intent the main screen produced, which carries the
        // picked paths.
        MergeVideoActivity merge = AppRun.open(MergeVideoActivity.class, intent);
        // Ready once the clip list has an adapter and the loading HUD is gone.
        waitUntil(() -> merge.clipList.getAdapter() != null && merge.progressHud == null);
        return merge;
    }

    /**
     * Builds the picker's result as two parallel lists, paths and MIME types, each typed video/mp4
     * whatever the file holds.
     */
    private static Intent picked(File... files) {
        ArrayList<String> paths = new ArrayList<>();
        ArrayList<String> types = new ArrayList<>();
        for (File file : files) {
            paths.add(file.getPath());
            types.add("video/mp4");
        }
        return new Intent().putStringArrayListExtra(PickerOptions.EXTRA_PATHS, paths)
                .putStringArrayListExtra(PickerOptions.EXTRA_MIME_TYPES, types);
    }

    private static View row(MergeVideoActivity merge, int position) {
        AppRun.idle(100);
        // Idling first lets the list lay out; findViewHolderForAdapterPosition returns null for a
        // position with no bound holder, which would throw here.
        return merge.clipList.findViewHolderForAdapterPosition(position).itemView;
    }

    private static List<String> paths(List<MergeClip> clips) {
        List<String> paths = new ArrayList<>();
        for (MergeClip clip : clips) {
            paths.add(clip.path);
        }
        return paths;
    }

    private static File[] videos() {
        // Only names ending in .mp4 count, so other files in the videos folder don't disturb the
        // before/after comparison.
        return AppLog.getVideosDir().listFiles((dir, name) -> name.endsWith(".mp4"));
    }

    /** A test-pattern clip made with ffmpeg (with a tone when audio), its length told to the media framework. */
    private static File clip(String name, String size, int seconds, boolean audio) throws Exception {
        File file = new File(AppLog.getVideosDir(), name);
        // Test-pattern video at 10 frames a second, plus a sine input of the same length when
        // audio is wanted; -t caps the output at the given seconds, and the quoted path keeps
        // names with spaces as one argument.
        assertTrue(ReturnCode.isSuccess(FFmpegKit.execute("-f lavfi -i testsrc=size=" + size + ":rate=10"
                + (audio ? " -f lavfi -i sine=duration=" + seconds : "") + " -t " + seconds + " -pix_fmt yuv420p \""
                + file.getPath() + "\"").returnCode));
        // The real length as ffprobe reports it, e.g. 1.0 s becomes 1000 ms; registered for the
        // file's Uri, it is what the shadow retriever answers to a duration query.
        long ms = Math.round(Double.parseDouble(probe(file, "format=duration").get(0)) * 1000);
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(RuntimeEnvironment.getApplication(),
                Uri.fromFile(file)), MediaMetadataRetriever.METADATA_KEY_DURATION, String.valueOf(ms));
        return file;
    }

    private static List<String> probe(File file, String entries) throws Exception {
        // Runs the host's ffprobe, so it must be on the PATH; csv=p=0 prints the requested fields
        // without the section name, one line per stream or section.
        Process ffprobe = new ProcessBuilder("ffprobe", "-v", "error", "-show_entries", entries, "-of", "csv=p=0",
                file.getPath()).start();
        List<String> lines = new ArrayList<>();
        BufferedReader reader = new BufferedReader(new InputStreamReader(ffprobe.getInputStream()));
        for (String line; (line = reader.readLine()) != null; ) {
            // Trailing commas left by empty columns are cut, so an audio stream's row with no
            // width or height reads just audio.
            lines.add(line.trim().replaceAll(",+$", ""));
        }
        // Output is read to the end before waiting, so a full pipe can't stall the process; a
        // nonzero exit fails the test.
        assertEquals(0, ffprobe.waitFor());
        return lines;
    }

    private static void waitUntil(BooleanSupplier done) throws InterruptedException {
        // At most 300 rounds of an idle step and a 20 ms sleep; the final assertion turns a
        // timeout into a failure instead of a hang.
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            AppRun.idle(100);
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }
}
