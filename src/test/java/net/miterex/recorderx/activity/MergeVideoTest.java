package net.miterex.recorderx.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.events.ResultEvent;
import app.settings.MediaPickFragment;
import app.storage.AppLog;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import net.miterex.recorderx.AppRun;
import net.miterex.recorderx.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Tools tab → merge videos: clips of different sizes, with and without audio, become one MP4. */
@RunWith(RobolectricTestRunner.class)
public class MergeVideoTest {
    private final List<ResultEvent> events = new CopyOnWriteArrayList<>();

    @Subscribe
    public void onResult(ResultEvent event) {
        events.add(event);
    }

    @Test
    public void clipsOfDifferentSizesWithAndWithoutAudioBecomeOneVideo() throws Exception {
        File dir = AppLog.getVideosDir();
        File first = VideoTools.video(dir, "m1.mp4", "320x240", 2, true);
        File silent = VideoTools.video(dir, "m2.mp4", "160x120", 1, false);
        File added = VideoTools.video(dir, "m3.mp4", "160x120", 1, true);
        File broken = new File(dir, "m4.mp4");
        Files.write(broken.toPath(), "not a video".getBytes());
        for (File video : new File[]{first, silent, added}) {
            VideoTools.describe(video);
        }
        MainTabActivity main = VideoTools.startMain();
        MediaPickFragment tools = AppRun.showTab(main, 2);
        tools.binding.thirdPanel.performClick();
        VideoTools.pick(main, "video/mp4", first, silent);
        Intent intent = VideoTools.started(main, MergeVideoActivity.class);
        MergeVideoActivity screen = AppRun.open(MergeVideoActivity.class, intent);
        VideoTools.waitFor(() -> screen.player.getMediaItemCount() == 2);
        assertEquals(2000, screen.clips.get(0).duration);
        assertEquals(1000, screen.clips.get(1).duration);

        RecyclerView list = screen.findViewById(R.id.merge_clips);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 200);
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals(1, screen.adapter.selectedIndex);
        assertEquals(1, screen.player.getCurrentMediaItemIndex());
        screen.findViewById(R.id.merge_rewind).performClick();
        assertEquals(0, screen.player.getCurrentPosition());
        assertFalse(screen.player.getPlayWhenReady());
        screen.findViewById(R.id.merge_play).performClick();
        assertTrue(screen.player.getPlayWhenReady());
        screen.findViewById(R.id.merge_clear).performClick();
        assertEquals(-1, screen.adapter.selectedIndex);

        // a file that cannot be read is not added; a video is added at the end
        screen.findViewById(R.id.merge_add).performClick();
        VideoTools.pick(screen, "video/mp4", broken);
        screen.findViewById(R.id.merge_add).performClick();
        VideoTools.pick(screen, "video/mp4", added);
        VideoTools.waitFor(() -> screen.player.getMediaItemCount() == 3);
        assertEquals(added.getPath(), screen.clips.get(2).path);

        EventBus.getDefault().register(this);
        try {
            screen.findViewById(R.id.merge_start).performClick();
            VideoTools.waitFor(() -> "Videos merged".equals(VideoTools.toast()));
        } finally {
            EventBus.getDefault().unregister(this);
        }
        assertEquals(1, events.size());
        File merged = dir.listFiles((d, name) -> !name.startsWith("m"))[0];
        assertEquals("320,240", VideoTools.probe(merged, "v:0", "stream=width,height"));
        assertEquals("audio", VideoTools.probe(merged, "a", "stream=codec_type"));
        assertEquals(4, VideoTools.seconds(merged), 0.3);

        VideoTools.back(screen.findViewById(R.id.merge_toolbar));
        assertTrue(screen.isFinishing());
    }
}
