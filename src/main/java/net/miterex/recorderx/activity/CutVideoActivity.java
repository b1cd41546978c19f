/*
 * Edits one video from the "video_path" extra. It reads the length with VideoUtils, prepares an
 * ExoPlayer preview and sends seek-bar and mode changes to listener objects. The millisecond range
 * fields hold the current selection, and updateRanges prints the one that matches the seek bar's
 * mode. onCreate shows progress and queues a SwitchRunnable through MediaUtils.execute. startCut
 * re-posts itself through handler while the player plays, and onDestroy clears those posts before
 * it releases the player.
 */
package net.miterex.recorderx.activity;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.ui.PlayerView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.actions.ActionClickListener;
import app.actions.CutModeRadioListener;
import app.actions.CutSeekBarListener;
import app.actions.CutVideoPlayerListener;
import app.actions.SwitchRunnable;
import app.base.BaseProgressActivity;
import app.base.TaskRunnable;
import app.callback.ViewTaskRunnable;
import app.recorder.MediaUtils;
import app.recorder.VideoUtils;
import app.ui.binding.ActivityCutVideoBinding;
import net.miterex.recorderx.R;
import net.miterex.recorderx.view.VideoSeekBar;

/**
 * Cuts, splits or trims one video (extra "video_path"): a player preview, a VideoSeekBar in the
 * chosen mode over a strip of frames, and a save button that runs FFmpeg.
 */
public final class CutVideoActivity extends BaseProgressActivity {
    public static int CLASS_INIT;
    public static int REQUEST_CODE;

    public ActivityCutVideoBinding binding;
    public ExoPlayer player;
    /**
     * Bound to the main looper, so the ticks posted by startCut run on the UI thread.
     */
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

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_cut_video);
        binding = new ActivityCutVideoBinding(findViewById(R.id.cut_root), findViewById(R.id.cut_frames),
                findViewById(R.id.cut_seek_bar));
        videoPath = getIntent().getStringExtra("video_path");
        duration = VideoUtils.getDuration(this, new File(videoPath));
        player = new ExoPlayer.Builder(this).build();
        ((PlayerView) findViewById(R.id.cut_player)).setPlayer(player);
        player.addListener(new CutVideoPlayerListener(this));
        player.setMediaItem(MediaItem.fromUri(Uri.fromFile(new File(videoPath))));
        player.prepare();
        binding.videoSeekBar.setCutChangeListener(new CutSeekBarListener(this));
        ((RadioGroup) findViewById(R.id.cut_modes)).setOnCheckedChangeListener(new CutModeRadioListener(this));
        findViewById(R.id.cut_save).setOnClickListener(new ActionClickListener(this, 0));
        // Posting to the root view queues the task on the UI thread instead of running it inside
        // onCreate.
        binding.root.post(new TaskRunnable(this, 5));
        showProgress();
        MediaUtils.execute(new SwitchRunnable(this, 0));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Queued ticks are removed before the player is released, so no tick queued by startCut
        // runs after release.
        handler.removeCallbacksAndMessages(null);
        player.release();
    }

    /** Shows the current ranges of the chosen mode. */
    public void updateRanges() {
        String text;
        // TRIM, and any mode not listed, falls through to default and prints the trim range.
        switch (binding.videoSeekBar.getMode()) {
            case SPLIT:
                text = MediaUtils.formatDuration(splitPosition, false);
                break;
            case CUT:
                // CUT shows two ranges, left and right, separated by " | ".
                text = MediaUtils.formatDuration(cutLeftStart, false) + " - " + MediaUtils.formatDuration(cutLeftEnd, false)
                        + "  |  " + MediaUtils.formatDuration(cutRightStart, false) + " - " + MediaUtils.formatDuration(cutRightEnd, false);
                break;
            default:
                text = MediaUtils.formatDuration(trimStart, false) + " - " + MediaUtils.formatDuration(trimEnd, false);
                break;
        }
        ((TextView) findViewById(R.id.cut_ranges)).setText(text);
    }

    /** Sets the seek bar's mode once the layout has a width. */
    public void update() {
        binding.videoSeekBar.setMode(VideoSeekBar.Mode.TRIM);
    }

    /** Playhead tick while playing. */
    public void startCut() {
        // The position becomes a ratio of the whole length. For example, 15000 ms into a 60000 ms
        // video gives 0.25.
        binding.videoSeekBar.setCurrentLineRatio((float) player.getCurrentPosition() / duration);
        if (player.isPlaying()) {
            // Re-posts itself about every 30 ms, and the loop stops on the first tick after
            // playback stops.
            handler.postDelayed(new ViewTaskRunnable(this, 7), 30);
        }
    }

    /** Reads frames of the video for the strip (runs off the UI thread). */
    public List loadFrames(Uri uri) {
        // Instance entry point that hands the activity in as the Context.
        return readFrames(this, uri);
    }

    /** Ten frames spread over a video; throws when the video cannot be read. */
    static List readFrames(android.content.Context context, Uri uri) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(context, uri);
            // METADATA_KEY_DURATION is in milliseconds, while getFrameAtTime takes microseconds,
            // so the value is multiplied by 1000. parseLong throws when the key is missing.
            long micros = Long.parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)) * 1000;
            List<Bitmap> frames = new ArrayList<>();
            for (int i = 0; i < 10; i++) {
                // Sample times are i/10 of the length. For 60000 ms, frame 3 is at 18,000,000 µs.
                // The last sample is at 90%, never the very end, and CLOSEST_SYNC returns the
                // nearest keyframe rather than the exact time.
                Bitmap frame = retriever.getFrameAtTime(micros * i / 10, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
                // Frames that come back null are skipped, so the list can hold fewer than ten.
                if (frame != null) {
                    frames.add(frame);
                }
            }
            return frames;
        } finally {
            // Release runs in finally, and its own exception is swallowed so it cannot replace the
            // result or the exception already thrown.
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }
}
