/*
 * Robolectric tests for the cut screen, opened from the tools tab's second panel with a picked
 * video. Drags on the VideoSeekBar are given as ratios, and x() turns each ratio into a pixel
 * position. Trim, split and cut each write their parts to the videos folder. The tests check those
 * parts' lengths in seconds and the toast shown on save or failure.
 */
package net.miterex.recorderx.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import app.settings.MediaPickFragment;
import app.storage.AppLog;

import java.io.File;
import java.nio.file.Files;

import net.miterex.recorderx.AppRun;
import net.miterex.recorderx.R;
import net.miterex.recorderx.view.VideoSeekBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Tools tab → cut video: trim, split and cut write their parts to the videos folder. */
@RunWith(RobolectricTestRunner.class)
public class CutVideoTest {

    /**
     * Checks that the launch intent carries the picked path under "video_path" before opening the
     * screen.
     */
    private static CutVideoActivity open(File video) throws Exception {
        MainTabActivity main = AppRun.startMain();
        MediaPickFragment tools = AppRun.showTab(main, 2);
        tools.binding.secondPanel.performClick();
        VideoTools.pick(main, "video/mp4", video);
        Intent intent = VideoTools.started(main, CutVideoActivity.class);
        assertEquals(video.getPath(), intent.getStringExtra("video_path"));
        return AppRun.open(CutVideoActivity.class, intent);
    }

    /**
     * Waits for the toast count to rise rather than for the text, because earlier saves already
     * left a "Video saved" toast behind.
     */
    private static void save(CutVideoActivity screen) throws InterruptedException {
        int shown = ShadowToast.shownToastCount();
        screen.findViewById(R.id.cut_save).performClick();
        VideoTools.waitFor(() -> ShadowToast.shownToastCount() > shown);
        assertEquals("Video saved", VideoTools.toast());
    }

    /**
     * Maps a ratio of 0 to 1 onto the track between the two handle insets; for example, a width of
     * 480 and a radius of 20 give ratio 0.3 → 20 + 0.3 * 440 = 152.
     */
    private static float x(VideoSeekBar bar, double ratio) {
        return (float) (bar.handleRadius + ratio * (bar.getWidth() - 2 * bar.handleRadius));
    }

    @Test
    public void trimSplitAndCutWriteTheirPartsToTheVideosFolder() throws Exception {
        File video = VideoTools.video(AppLog.getVideosDir(), "clip.mp4", "160x120", 4, true);
        VideoTools.describe(video);
        CutVideoActivity screen = open(video);
        VideoTools.waitFor(() -> screen.binding.thumbnailLayout.getChildCount() > 0);
        VideoSeekBar bar = screen.binding.videoSeekBar;
        // Once thumbnails appear, trimEnd starts at the full duration, within 50 ms.
        assertEquals(4000, screen.trimEnd, 50);

        VideoTools.drag(bar, x(bar, 0), x(bar, 0.3));
        VideoTools.drag(bar, x(bar, 1), x(bar, 0.85));
        assertEquals(1200, screen.trimStart, 50);
        assertEquals(3400, screen.trimEnd, 50);
        VideoTools.drag(bar, x(bar, 0.5), x(bar, 0.6));
        assertEquals(2400, screen.player.getCurrentPosition(), 50);
        save(screen);
        assertEquals(2, VideoTools.seconds(VideoTools.outputs("clip_trimmed_")[0]), 0.3);

        screen.findViewById(R.id.a0p).performClick();
        // The split point sits at 2000 ms, halfway through, so each split part lasts about 2 s.
        assertEquals(2000, screen.splitPosition, 50);
        save(screen);
        assertEquals(2, VideoTools.seconds(VideoTools.outputs("clip_splitted1_")[0]), 0.3);
        assertEquals(2, VideoTools.seconds(VideoTools.outputs("clip_splitted2_")[0]), 0.3);

        screen.findViewById(R.id.a0o).performClick();
        save(screen);
        assertEquals(1, VideoTools.seconds(VideoTools.outputs("clip_cutted1_")[0]), 0.3);
        assertEquals(2, VideoTools.seconds(VideoTools.outputs("clip_cutted2_")[0]), 0.3);
        assertTrue(AppLog.loadVideos().stream().anyMatch(v -> v.path.contains("clip_cutted2_")));
    }

    @Test
    public void aVideoWithASpaceInItsPathIsTrimmedAndCutHandlesStopAtTheEnds() throws Exception {
        File video = VideoTools.video(AppLog.getVideosDir(), "my clip.mp4", "160x120", 2, false);
        VideoTools.describe(video);
        CutVideoActivity screen = open(video);
        VideoTools.waitFor(() -> screen.binding.thumbnailLayout.getChildCount() > 0);
        save(screen);
        assertEquals(2, VideoTools.seconds(VideoTools.outputs("my clip_trimmed_")[0]), 0.3);

        VideoSeekBar bar = screen.binding.videoSeekBar;
        screen.findViewById(R.id.a0o).performClick();
        VideoTools.drag(bar, x(bar, 0), 0);
        VideoTools.drag(bar, x(bar, 1), bar.getWidth());
        assertEquals(0, screen.cutLeftStart);
        assertEquals(screen.duration, screen.cutRightEnd);
    }

    @Test
    public void aVideoThatCannotBeReadClosesTheScreenWithItsToast() throws Exception {
        File broken = new File(AppLog.getVideosDir(), "broken.mp4");
        broken.getParentFile().mkdirs();
        Files.write(broken.toPath(), "not a video".getBytes());
        CutVideoActivity screen = open(broken);
        VideoTools.waitFor(screen::isFinishing);
        AppRun.idle(100);
        assertEquals("Cannot open this video", VideoTools.toast());
    }
}
