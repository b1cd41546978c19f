package net.miterex.recorderx.activity;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.google.android.exoplayer2.ExoPlayer;

import java.util.List;

import app.base.BaseProgressActivity;
import app.ui.binding.ActivityCutVideoBinding;

/**
 * Cuts, splits or trims one video (extra "video_path"): a player preview, a VideoSeekBar in the
 * chosen mode over a strip of frames, and a save button that runs FFmpeg.
 */
public final class CutVideoActivity extends BaseProgressActivity {
    public static int CLASS_INIT;
    public static int REQUEST_CODE;

    public ActivityCutVideoBinding binding;
    public ExoPlayer player;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public String videoPath;
    /** Length of the video in milliseconds; the ranges below are milliseconds too. */
    public long duration;
    public long trimStart;
    public long trimEnd;
    public long splitPosition;
    public long cutLeftStart;
    public long cutLeftEnd;
    public long cutRightStart;
    public long cutRightEnd;

    /** Shows the current ranges of the chosen mode. */
    public void updateRanges() {
        throw new UnsupportedOperationException("not joined yet [C8]");
    }

    /** Sets the seek bar's mode once the layout has a width. */
    public void update() {
        throw new UnsupportedOperationException("not joined yet [C8]");
    }

    /** Playhead tick while playing. */
    public void startCut() {
        throw new UnsupportedOperationException("not joined yet [C8]");
    }

    /** Reads frames of the video for the strip (runs off the UI thread). */
    public List loadFrames(Uri uri) {
        throw new UnsupportedOperationException("not joined yet [C8]");
    }
}
