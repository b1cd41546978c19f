package net.miterex.recorderx.activity;

import android.os.Handler;
import android.os.Looper;

import com.google.android.exoplayer2.ExoPlayer;

import app.base.BaseProgressActivity;
import app.ui.binding.VideoPlayerBinding;

/**
 * Turns a part of one video (extra "video_path") into a GIF: a player preview, a VideoSeekBar in
 * trim mode over a strip of frames, and an options sheet that runs FFmpeg.
 */
public final class VideoToGifActivity extends BaseProgressActivity {
    public static int CLASS_INIT;
    public static int REQUEST_CODE;

    public VideoPlayerBinding binding;
    public ExoPlayer player;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public String videoPath;
    /** Length of the video and the chosen range, in milliseconds. */
    public long durationMs;
    public long startMs;
    public long endMs;

    /** Shows the chosen range. */
    public void refreshRangeInfo() {
        throw new UnsupportedOperationException("not joined yet [C8]");
    }

    /** Playhead tick while playing. */
    public void updatePlayhead() {
        throw new UnsupportedOperationException("not joined yet [C8]");
    }
}
