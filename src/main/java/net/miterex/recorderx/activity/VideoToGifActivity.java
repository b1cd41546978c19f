/*
 * Shows one video with a trim-mode seek bar over a strip of its frames and keeps a start and end
 * in milliseconds for the GIF. onCreate reads the path and duration, builds the player and hands
 * this activity to each listener it registers. It then reads the frames inside MediaUtils.execute
 * and posts the result back through a view. The range starts as the whole video. refreshRangeInfo
 * shows the range, and updatePlayhead moves the seek bar's line through the shared handler while
 * playback runs.
 */
package net.miterex.recorderx.activity;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;

import java.io.File;
import java.util.List;

import app.actions.OptionsClickListener;
import app.actions.PlayerStateListener;
import app.actions.SwitchRunnable;
import app.actions.ThumbnailUpdateRunnable;
import app.actions.VideoSeekBarListener;
import app.base.BaseProgressActivity;
import app.draw.ToolClickListener;
import app.recorder.MediaUtils;
import app.recorder.VideoUtils;
import app.ui.binding.VideoPlayerBinding;
import net.miterex.recorderx.R;
import net.miterex.recorderx.view.VideoSeekBar;

/**
 * Turns a part of one video (extra "video_path") into a GIF: a player preview, a VideoSeekBar in
 * trim mode over a strip of frames, and an options sheet that runs FFmpeg.
 */
public final class VideoToGifActivity extends BaseProgressActivity {
    public static int CLASS_INIT;
    public static int REQUEST_CODE;

    public VideoPlayerBinding binding;
    public ExoPlayer player;
    /**
     * Main-thread handler that drives the updatePlayhead ticks; onDestroy clears it.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public String videoPath;
    /** Length of the video and the chosen range, in milliseconds. */
    public long durationMs;
    public long startMs;
    public long endMs;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_video_to_gif);
        binding = new VideoPlayerBinding(findViewById(R.id.gif_root), findViewById(R.id.gif_frames),
                findViewById(R.id.gif_player), findViewById(R.id.gif_toolbar), findViewById(R.id.gif_title),
                findViewById(R.id.gif_start), findViewById(R.id.gif_end), findViewById(R.id.gif_length),
                findViewById(R.id.gif_convert), findViewById(R.id.gif_seek_bar));
        videoPath = getIntent().getStringExtra("video_path");
        File video = new File(videoPath);
        binding.titleText.setText(video.getName());
        binding.toolbar.setNavigationIcon(R.drawable.abc_ic_ab_back_material);
        binding.toolbar.setNavigationOnClickListener(new ToolClickListener(this, 2));
        durationMs = VideoUtils.getDuration(this, video);
        endMs = durationMs;
        player = new ExoPlayer.Builder(this).build();
        binding.playerView.setPlayer(player);
        player.addListener(new PlayerStateListener(this));
        player.setMediaItem(MediaItem.fromUri(Uri.fromFile(video)));
        player.prepare();
        binding.seekBar.setCutChangeListener(new VideoSeekBarListener(this));
        binding.qualityText.setOnClickListener(new OptionsClickListener(this, 2));
        // Posted on the root so the mode is set after the current onCreate work, on the UI thread.
        binding.rootLayout.post(() -> binding.seekBar.setMode(VideoSeekBar.Mode.TRIM));
        showProgress();
        MediaUtils.execute(() -> {
            try {
                // The frames are read inside MediaUtils.execute, and View.post brings the list
                // back to the UI thread.
                List frames = CutVideoActivity.readFrames(this, Uri.fromFile(video));
                binding.controlsLayout.post(new ThumbnailUpdateRunnable(this, frames, 0));
            } catch (Throwable e) {
                // Any failure while reading frames, including an Error, ends here on the UI
                // thread.
                runOnUiThread(new SwitchRunnable(this, 1));
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pending ticks are dropped before the player is released, so updatePlayhead never reads a
        // released player.
        handler.removeCallbacksAndMessages(null);
        player.release();
    }

    /** Shows the chosen range. */
    public void refreshRangeInfo() {
        binding.elapsedText.setText(MediaUtils.formatDuration(startMs, false));
        binding.remainingText.setText(MediaUtils.formatDuration(endMs, false));
        // The length is end minus start, so a range of 2000 to 5000 shows 3000.
        binding.speedText.setText(MediaUtils.formatDuration(endMs - startMs, false));
    }

    /** Playhead tick while playing. */
    public void updatePlayhead() {
        // The position is taken as a fraction of the length, so 1500 ms of 6000 ms puts the line
        // at 0.25.
        binding.seekBar.setCurrentLineRatio((float) player.getCurrentPosition() / durationMs);
        if (player.isPlaying()) {
            // The tick repeats about every 30 ms and stops on the first tick after playback ends.
            handler.postDelayed(this::updatePlayhead, 30L);
        }
    }
}
