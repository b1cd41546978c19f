package net.miterex.recorderx.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import app.settings.MediaPickFragment;
import app.storage.AppLog;

import java.io.File;
import java.nio.file.Files;

import net.miterex.recorderx.AppRun;
import net.miterex.recorderx.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Tools tab → convert → GIF to video: the GIF's details show, convert writes an MP4 of its size and length. */
@RunWith(RobolectricTestRunner.class)
public class GifToVideoTest {

    private static GifToVideoActivity open(MainTabActivity main, File gif) {
        MediaPickFragment tools = AppRun.showTab(main, 2);
        tools.binding.sixthPanel.performClick();
        VideoTools.choose(1);
        VideoTools.pick(main, "image/gif", gif);
        Intent intent = VideoTools.started(main, GifToVideoActivity.class);
        return AppRun.open(GifToVideoActivity.class, intent);
    }

    private static String text(GifToVideoActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void convertsTheGifToAVideoOfItsSizeAndLengthAndReportsAFailure() throws Exception {
        File dir = AppLog.getImagesDir();
        dir.mkdirs();
        File gif = new File(dir, "anim.gif");
        VideoTools.run("ffmpeg", "-nostdin", "-y", "-f", "lavfi", "-i", "testsrc=size=160x120:rate=10", "-t", "2",
                gif.getPath());
        MainTabActivity main = VideoTools.startMain();
        GifToVideoActivity screen = open(main, gif);
        VideoTools.waitFor(() -> screen.gifDrawable != null);
        assertEquals("20", text(screen, R.id.gif_video_frames));
        assertEquals("160", text(screen, R.id.gif_video_width));
        assertEquals("120", text(screen, R.id.gif_video_height));
        assertEquals(gif.getPath(), text(screen, R.id.gif_video_path));

        screen.findViewById(R.id.gif_video_convert).performClick();
        VideoTools.waitFor(() -> "Video saved".equals(VideoTools.toast()));
        File video = AppLog.getVideosDir().listFiles((d, name) -> name.endsWith(".mp4"))[0];
        assertEquals("h264,160,120", VideoTools.probe(video, "v:0", "stream=width,height,codec_name"));
        assertEquals(2, VideoTools.seconds(video), 0.2);
        VideoTools.back(screen.findViewById(R.id.gif_video_toolbar));
        assertTrue(screen.isFinishing());

        File damaged = new File(dir, "damaged.gif");
        Files.write(damaged.toPath(), "GIF89a but nothing more".getBytes());
        GifToVideoActivity failing = open(main, damaged);
        failing.findViewById(R.id.gif_video_convert).performClick();
        VideoTools.waitFor(() -> "Could not convert the GIF".equals(VideoTools.toast()));
        assertEquals(1, AppLog.getVideosDir().listFiles((d, name) -> name.endsWith(".mp4")).length);
    }
}
