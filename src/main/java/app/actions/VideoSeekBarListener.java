/*
 * Turns trim bar ratios into times on a VideoToGifActivity. Moving the play line seeks the player,
 * and moving either trim handle sets startMs or endMs from durationMs and refreshes the range
 * info. The three remaining callbacks do nothing.
 */
package app.actions;

import net.miterex.recorderx.activity.VideoToGifActivity;

public final class VideoSeekBarListener implements net.miterex.recorderx.view.VideoSeekBar.CutChangeListener {
    public final VideoToGifActivity activity;

    public VideoSeekBarListener(VideoToGifActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCutLeftRange(float leftRatio, float rightRatio) {
    }

    @Override
    public void onCutRightRange(float leftRatio, float rightRatio) {
    }

    @Override
    public void onSplitChanged(float leftRatio) {
    }

    @Override
    public void onLineMoved(float ratio) {
        VideoToGifActivity activity = this.activity;
        long               duration = activity.durationMs;
        // The seek target is held within 0 to durationMs, so with durationMs 10000 a ratio of 0.25
        // seeks to 2500 and a ratio of 1.2 is held at 10000.
        long               position = (long)(duration * ratio);
        if (position <= duration) {
            duration = position;
        }
        position = duration < 0L ? 0L : duration;
        activity.player.seekTo(position);
    }

    @Override
    public void onLeftTrimChanged(float ratio) {
        VideoToGifActivity activity  = this.activity;
        long               duration  = activity.durationMs;
        // Trim times are not clamped like the seek target; a ratio of 0.5 on 8000 ms sets startMs
        // to 4000.
        activity.startMs = (long)(ratio * duration);
        activity.refreshRangeInfo();
    }

    @Override
    public void onRightTrimChanged(float ratio) {
        VideoToGifActivity activity  = this.activity;
        long               duration  = activity.durationMs;
        // endMs together with startMs later sets the GIF length in GifConvertRunnable as endMs
        // minus startMs.
        activity.endMs = (long)(ratio * duration);
        activity.refreshRangeInfo();
    }
}
