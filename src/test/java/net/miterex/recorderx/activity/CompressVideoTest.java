/*
 * Robolectric tests that drive the compress-video flow from the main screen's tools tab. options()
 * walks from the tab through the panel, the chooser and the file pick to the options screen. The
 * tests then set its controls and tap the summary to hand off to the result screen. They check the
 * static sharedConfig and sessionItems that CompressVideoResultActivity exposes, wait on its
 * results list, probe the output files and press save. The events list is filled by onResult only
 * while the test is registered with the default EventBus, so it counts the ResultEvents posted
 * during the save.
 */
package net.miterex.recorderx.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.actions.ItemCompressVideoOption;
import app.events.ResultEvent;
import app.settings.MediaPickFragment;
import app.storage.AppLog;

import java.io.File;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import net.miterex.recorderx.AppRun;
import net.miterex.recorderx.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Tools tab → compress videos: the options screen hands the choices on, the result screen compresses and saves. */
@RunWith(RobolectricTestRunner.class)
public class CompressVideoTest {
    /**
     * A copy-on-write list lets an add from whichever thread posts the event run while the test
     * thread reads the size.
     */
    private final List<ResultEvent> events = new CopyOnWriteArrayList<>();

    @Subscribe
    public void onResult(ResultEvent event) {
        events.add(event);
    }

    /** Starts the app, taps the compress panel, "Compress videos", picks the files and opens the options screen. */
    private CompressVideoOptionsActivity options(MainTabActivity main, File... videos) throws Exception {
        // Tab index 2 is the tools page that holds the compress panel.
        MediaPickFragment tools = AppRun.showTab(main, 2);
        tools.binding.firstPanel.performClick();
        // The chooser answer is set before the pick, so the first chooser entry is taken when the
        // panel's flow reaches it.
        VideoTools.choose(0);
        VideoTools.pick(main, "video/mp4", videos);
        // started() gives null when no options screen was launched, so options() returns null for
        // an empty pick instead of opening anything.
        Intent next = VideoTools.started(main, CompressVideoOptionsActivity.class);
        return next == null ? null : AppRun.open(CompressVideoOptionsActivity.class, next);
    }

    /**
     * Wraps the click in the pressed state, so the view goes through press, click and release as
     * it would under a finger.
     */
    private static void tap(View view) {
        view.setPressed(true);
        view.performClick();
        view.setPressed(false);
    }

    /**
     * Idles the looper so pending adapter updates land, then forces a fixed 480 by 4000 measure
     * and layout; without a layout pass the RecyclerView binds no rows and
     * findViewHolderForAdapterPosition returns null.
     */
    private static View row(RecyclerView list, int position) {
        AppRun.idle(100);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void optionsHandTheChosenQualitySizeAndAudioToTheResultScreen() throws Exception {
        // Both clips are 4:3, so keeping the ratio turns a typed width of 160 into 160 * 3 / 4 =
        // 120; the summary shows the count and the formatted sum of both file lengths.
        File dir = AppLog.getVideosDir();
        File a = VideoTools.video(dir, "a.mp4", "320x240", 2, true);
        File b = VideoTools.video(dir, "b.mp4", "160x120", 2, true);
        VideoTools.describe(a);
        VideoTools.describe(b);
        CompressVideoOptionsActivity screen = options(AppRun.startMain(), a, b);
        assertEquals(2, screen.items.size());
        assertEquals("Compress 2 file(s), " + format.FileSizeFormatter.format(a.length() + b.length()),
                screen.binding.tvSummary.getText().toString());

        // Each checkbox is tapped before its value is set; the seek bar at 40 must show "40%" at
        // once.
        tap(screen.binding.cbQuality);
        screen.binding.sbQuality.setProgress(40);
        assertEquals("40%", screen.binding.tvQuality.getText().toString());
        tap(screen.binding.cbResolution);
        tap(screen.binding.cbRemoveAudio);
        View first = row(screen.binding.recyclerView, 0);
        // keep ratio: the height follows the width typed in
        tap(first.findViewById(R.id.et));
        ((EditText) first.findViewById(R.id.ju)).setText("160");
        assertEquals("120", ((EditText) first.findViewById(R.id.jt)).getText().toString());

        // Tapping the summary is the submit step: the options screen finishes and starts the
        // result screen.
        tap(screen.binding.tvSummary);
        assertTrue(screen.isFinishing());
        Intent result = VideoTools.started(screen, CompressVideoResultActivity.class);
        assertNotNull(result);
        // The choices are read back from CompressVideoResultActivity's static fields, where the
        // options screen left them, not from the intent.
        assertTrue(CompressVideoResultActivity.sharedConfig.compressQuality);
        ItemCompressVideoOption item = (ItemCompressVideoOption) CompressVideoResultActivity.sessionItems.get(0);
        assertEquals(40, item.quality);
        assertEquals(160, item.width);
        assertEquals(120, item.height);
        assertTrue(item.disableAudio);
    }

    @Test
    public void resultScreenCompressesEachVideoPlaysAndSavesThem() throws Exception {
        File dir = AppLog.getVideosDir();
        File a = VideoTools.video(dir, "c.mp4", "320x240", 2, true);
        File b = VideoTools.video(dir, "d.mp4", "320x240", 2, true);
        VideoTools.describe(a);
        VideoTools.describe(b);
        CompressVideoOptionsActivity screen = options(AppRun.startMain(), a, b);
        tap(screen.binding.cbQuality);
        screen.binding.sbQuality.setProgress(30);
        tap(screen.binding.cbResolution);
        tap(screen.binding.cbRemoveAudio);
        // The sizes are written straight onto the items rather than typed into each row.
        for (ItemCompressVideoOption item : screen.items) {
            item.width = 160;
            item.height = 120;
        }
        tap(screen.binding.tvSummary);
        CompressVideoResultActivity result = AppRun.open(CompressVideoResultActivity.class,
                VideoTools.started(screen, CompressVideoResultActivity.class));
        // Waits until both results exist and the second is marked finished.
        VideoTools.waitFor(() -> result.results.size() == 2 && result.results.get(1).finished);
        File out = new File(a.getPath() + "_compressed.mp4");
        assertEquals("160,120", VideoTools.probe(out, "v:0", "stream=width,height"));
        // ffprobe prints nothing when no audio stream matches, so an empty string means the audio
        // was removed.
        assertEquals("", VideoTools.probe(out, "a", "stream=codec_type"));
        assertTrue(Long.parseLong(VideoTools.probe(out, "v:0", "stream=bit_rate"))
                < Long.parseLong(VideoTools.probe(a, "v:0", "stream=bit_rate")));
        // Row 1 is d.mp4, so its original button plays b's path and its compressed button plays
        // b's path plus the suffix.
        View row = row(result.findViewById(R.id.compress_result_list), 1);
        assertEquals(View.VISIBLE, row.findViewById(R.id.compress_result_play_compressed).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.compress_result_progress).getVisibility());
        row.findViewById(R.id.compress_result_play_original).performClick();
        Intent play = VideoTools.started(result, PlayerActivity.class);
        assertEquals(b.getPath(), play.getStringExtra("ext_file_path"));
        row.findViewById(R.id.compress_result_play_compressed).performClick();
        play = VideoTools.started(result, PlayerActivity.class);
        assertEquals(b.getPath() + "_compressed.mp4", play.getStringExtra("ext_file_path"));

        // The finally block unregisters even when the wait fails, so no later test keeps this
        // instance on the shared bus.
        EventBus.getDefault().register(this);
        try {
            result.findViewById(R.id.compress_result_save).performClick();
            VideoTools.waitFor(result::isFinishing);
        } finally {
            EventBus.getDefault().unregister(this);
        }
        // After the screen finishes, idling lets the posted event and toast arrive; saving must
        // post exactly one ResultEvent, write c_copy.mp4 and d_copy.mp4, and delete the
        // "_compressed.mp4" file.
        AppRun.idle(500);
        assertEquals(1, events.size());
        assertEquals("Saved", VideoTools.toast());
        assertEquals("160,120", VideoTools.probe(new File(dir, "c_copy.mp4"), "v:0", "stream=width,height"));
        assertTrue(new File(dir, "d_copy.mp4").exists());
        assertFalse(out.exists());
    }

    @Test
    public void anEmptyPickOpensNothingAndAVideoThatCannotBeDecodedShowsAsFailed() throws Exception {
        File dir = AppLog.getVideosDir();
        File good = VideoTools.video(dir, "e.mp4", "160x120", 1, false);
        File damaged = VideoTools.video(dir, "f.mp4", "160x120", 1, false);
        VideoTools.describe(good);
        VideoTools.describe(damaged);
        java.nio.file.Files.write(damaged.toPath(), "not a video any more".getBytes());
        MainTabActivity main = AppRun.startMain();
        // An empty pick starts no options screen.
        assertNull(options(main));
        File third = VideoTools.video(dir, "g.mp4", "160x120", 1, false);
        VideoTools.describe(third);
        CompressVideoOptionsActivity screen = options(main, good, damaged, third);
        assertEquals("Compress 3 file(s), " + format.FileSizeFormatter.format(good.length() + damaged.length() + third.length()),
                screen.binding.tvSummary.getText().toString());
        // Backing out of the toolbar finishes the screen without starting the result screen.
        VideoTools.back(screen.binding.toolbar);
        assertTrue(screen.isFinishing());
        assertNull(VideoTools.started(screen, CompressVideoResultActivity.class));
        screen = options(main, good, damaged);
        tap(screen.binding.tvSummary);
        CompressVideoResultActivity result = AppRun.open(CompressVideoResultActivity.class,
                VideoTools.started(screen, CompressVideoResultActivity.class));
        VideoTools.waitFor(() -> result.results.size() == 2 && result.results.get(1).finished);
        assertEquals("160,120", VideoTools.probe(new File(good.getPath() + "_compressed.mp4"), "v:0", "stream=width,height"));
        View row = row(result.findViewById(R.id.compress_result_list), 1);
        // The undecodable second row shows "Failed" and hides its play-compressed button, while
        // the first row still produces a 160x120 output.
        assertEquals("Failed", ((TextView) row.findViewById(R.id.compress_result_compressed)).getText().toString());
        assertEquals(View.GONE, row.findViewById(R.id.compress_result_play_compressed).getVisibility());
        VideoTools.back(result.findViewById(R.id.compress_result_toolbar));
        assertTrue(result.isFinishing());
    }

    @Test
    public void aVideoWithoutMetadataIsLeftOutAndTheOptionsOpenWithTheRest() throws Exception {
        File dir = AppLog.getVideosDir();
        File bare = VideoTools.video(dir, "h.mp4", "160x120", 1, false);
        File good = VideoTools.video(dir, "i.mp4", "160x120", 1, false);
        VideoTools.describe(good);
        CompressVideoOptionsActivity screen = options(AppRun.startMain(), bare, good);
        assertEquals(1, screen.items.size());
        assertEquals(good.getAbsolutePath(), screen.items.get(0).video.path);
    }

    @Test
    public void aRotatedOptionsScreenKeepsItsVideos() throws Exception {
        File video = VideoTools.video(AppLog.getVideosDir(), "j.mp4", "160x120", 1, false);
        VideoTools.describe(video);
        CompressVideoOptionsActivity screen = options(AppRun.startMain(), video);
        // recreate() rebuilds the activity as a configuration change would, and the list and
        // summary must come back from the same intent.
        CompressVideoOptionsActivity rotated = Robolectric.buildActivity(CompressVideoOptionsActivity.class,
                screen.getIntent()).setup().recreate().get();
        assertEquals(1, rotated.items.size());
        assertEquals("Compress 1 file(s), " + format.FileSizeFormatter.format(video.length()),
                rotated.binding.tvSummary.getText().toString());
    }
}
