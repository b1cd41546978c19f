/*
 * Drives the video-to-GIF screen end to end under Robolectric. Each test makes a real 320x240 clip
 * with ffmpeg, registers a test H.264 decoder so the player can read it, and reaches the screen
 * through the tools tab and the picker. It then sets the range and the quality sheet and checks
 * the saved GIF with ffprobe. The player's decoder list is cleared on opening and after each test,
 * so the added decoder is seen here and nowhere later.
 */
package net.miterex.recorderx.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.widget.EditText;
import android.widget.TextView;

import app.settings.MediaPickFragment;
import app.storage.AppLog;

import com.xw.repo.BubbleSeekBar;

import java.io.File;

import net.miterex.recorderx.AppRun;
import net.miterex.recorderx.R;
import net.miterex.recorderx.view.VideoSeekBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.MediaCodecInfoBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaCodecList;

/** Tools tab → convert → video to GIF: the chosen range, size and frame rate make the GIF. */
@RunWith(RobolectricTestRunner.class)
public class VideoToGifTest {

    /**
     * Turns a fraction of the track into an x coordinate. The track runs from one handle radius in
     * from each edge, so with width 1000 and radius 20 a ratio of 0.3 gives 20 + 0.3 × 960 = 308.
     */
    private static float x(VideoSeekBar bar, double ratio) {
        return (float) (bar.handleRadius + ratio * (bar.getWidth() - 2 * bar.handleRadius));
    }

    /** The player's decoder list is cached for the whole run: later tests must not see the test decoder. */
    @org.junit.After
    public void forgetTheDecoder() {
        com.google.android.exoplayer2.mediacodec.MediaCodecUtil.clearDecoderInfoCache();
    }

    /** Opens the video-to-GIF screen from the tools tab on a new 320x240 video of that name. */
    private static VideoToGifActivity open(String name, int seconds, boolean audio) throws Exception {
        // the device's H.264 decoder, so the player reads the video's format
        ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder().setName("test.avc.decoder")
                .setCapabilities(MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder()
                        .setMediaFormat(MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, 320, 240))
                        .setColorFormats(new int[]{MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Flexible})
                        .build()).build());
        // Cleared after adding the decoder, since a list cached by an earlier test would leave it
        // out.
        com.google.android.exoplayer2.mediacodec.MediaCodecUtil.clearDecoderInfoCache();
        // The clip is a 10 fps test pattern. describe registers its ffprobe duration, size,
        // bitrate and ten frames with the shadowed metadata retriever, by path and by file Uri.
        File video = VideoTools.video(AppLog.getVideosDir(), name, "320x240", seconds, audio);
        VideoTools.describe(video);
        MainTabActivity main = AppRun.startMain();
        // Tab 2 is the tools tab. Its sixth panel shows a chooser whose first row starts the
        // picker, which pick answers with the clip.
        MediaPickFragment tools = AppRun.showTab(main, 2);
        tools.binding.sixthPanel.performClick();
        VideoTools.choose(0);
        VideoTools.pick(main, "video/mp4", video);
        Intent intent = VideoTools.started(main, VideoToGifActivity.class);
        VideoToGifActivity screen = AppRun.open(VideoToGifActivity.class, intent);
        VideoTools.waitFor(() -> screen.binding.controlsLayout.getChildCount() > 0);
        return screen;
    }

    @Test
    public void theChosenRangeSizeAndFrameRateMakeTheGif() throws Exception {
        VideoToGifActivity screen = open("gif.mp4", 4, true);
        VideoSeekBar bar = screen.binding.seekBar;
        // Moves the start handle to 30% and the end handle to 80% of the 4 s clip, so the range
        // should be 1200 to 3200 ms, within 50 ms for rounding on the track.
        VideoTools.drag(bar, x(bar, 0), x(bar, 0.3));
        VideoTools.drag(bar, x(bar, 1), x(bar, 0.8));
        assertEquals(1200, screen.startMs, 50);
        assertEquals(3200, screen.endMs, 50);
        // The sheet's width and height fields start from the source size, so the test waits until
        // the player knows the video's format.
        VideoTools.waitFor(() -> screen.player.getVideoFormat() != null);

        screen.binding.qualityText.performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        EditText width = sheet.findViewById(R.id.js);
        EditText height = sheet.findViewById(R.id.jr);
        assertEquals("320", width.getText().toString());
        assertEquals("240", height.getText().toString());
        ((BubbleSeekBar) sheet.findViewById(R.id.a31)).setProgress(50);
        // Setting the bar at a31 to 50 shows "[ 5 ]", and the GIF below comes out at 5/1 frames
        // per second.
        assertEquals("[ 5 ]", ((TextView) sheet.findViewById(R.id.a_f)).getText().toString());
        // A width of 0 is refused: clicking a_4 leaves the sheet open.
        width.setText("0");
        sheet.findViewById(R.id.a_4).performClick();
        assertTrue(sheet.isShowing());
        width.setText("160");
        // Height follows width at the source's aspect ratio: 160 × 240 / 320 = 120.
        assertEquals("120", height.getText().toString());
        sheet.findViewById(R.id.a_4).performClick();
        VideoTools.waitFor(() -> "GIF saved".equals(VideoTools.toast()));
        File gif = AppLog.outputDir().listFiles((d, name) -> name.endsWith(".gif"))[0];
        assertEquals("160,120,5/1", VideoTools.probe(gif, "v:0", "stream=width,height,r_frame_rate"));
        // The GIF spans the chosen range, 3200 − 1200 = 2000 ms, checked within 0.3 s.
        assertEquals(2, VideoTools.seconds(gif), 0.3);

        VideoTools.back(screen.binding.toolbar);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aVideoWithASpaceInItsPathMakesTheGifAndAnEmptyWidthKeepsTheSheet() throws Exception {
        // The space in the file name is the case under test, and this clip has no audio track.
        VideoToGifActivity screen = open("my gif.mp4", 2, false);
        VideoTools.waitFor(() -> screen.player.getVideoFormat() != null);

        screen.binding.qualityText.performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        EditText width = sheet.findViewById(R.id.js);
        width.setText("");
        sheet.findViewById(R.id.a_4).performClick();
        assertTrue(sheet.isShowing());
        width.setText("160");
        sheet.findViewById(R.id.a_4).performClick();
        VideoTools.waitFor(() -> "GIF saved".equals(VideoTools.toast()));
        File gif = AppLog.outputDir().listFiles((d, name) -> name.endsWith(".gif"))[0];
        assertEquals("160,120", VideoTools.probe(gif, "v:0", "stream=width,height"));
    }
}
