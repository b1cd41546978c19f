/*
 * Turns seek-bar positions, given as fractions of the bar, into points on the video's timeline by
 * multiplying them by the activity's duration. The results go into the activity's cut, trim and
 * split fields, and each update calls updateRanges. Moving the playhead line is the exception: it
 * seeks the player to the clamped position instead of changing any range.
 */
package app.actions;

import net.miterex.recorderx.activity.CutVideoActivity;
import net.miterex.recorderx.view.VideoSeekBar;

public final class CutSeekBarListener implements VideoSeekBar.CutChangeListener {

    public final CutVideoActivity activity;

    public CutSeekBarListener(CutVideoActivity cutVideoActivity) {
        this.activity = cutVideoActivity;
    }

    @Override
    public final void onCutLeftRange(float f, float f2) {
        CutVideoActivity cutVideoActivity = this.activity;
        long duration = cutVideoActivity.duration;
        // The float product is truncated toward zero by the cast. For example, duration 10000 and
        // fraction 0.25 give 2500.
        cutVideoActivity.cutLeftStart = (long) (((float) duration) * f);
        cutVideoActivity.cutLeftEnd = (long) (f2 * ((float) duration));
        this.activity.updateRanges();
    }

    @Override
    public final void onCutRightRange(float f, float f2) {
        CutVideoActivity cutVideoActivity = this.activity;
        long duration = cutVideoActivity.duration;
        cutVideoActivity.cutRightStart = (long) (((float) duration) * f);
        cutVideoActivity.cutRightEnd = (long) (f2 * ((float) duration));
        this.activity.updateRanges();
    }

    @Override
    public final void onLeftTrimChanged(float f) {
        CutVideoActivity cutVideoActivity = this.activity;
        cutVideoActivity.trimStart = (long) (((float) cutVideoActivity.duration) * f);
        this.activity.updateRanges();
    }

    @Override
    public final void onLineMoved(float f) {
        long duration = this.activity.duration;
        long position = (long) (((float) duration) * f);
        // Keep the seek position within [0, duration].
        if (position > duration) {
            // For example, with duration 10000, f = 1.2 gives 12000, clamped to 10000, and f =
            // -0.1 gives -1000, clamped to 0.
            position = duration;
        }
        if (position < 0) {
            position = 0;
        }
        // Only the playback position moves; no range field changes and updateRanges is not called.
        this.activity.player.seekTo(position);
    }

    @Override
    public final void onRightTrimChanged(float f) {
        CutVideoActivity cutVideoActivity = this.activity;
        cutVideoActivity.trimEnd = (long) (((float) cutVideoActivity.duration) * f);
        this.activity.updateRanges();
    }

    @Override
    public final void onSplitChanged(float f) {
        CutVideoActivity cutVideoActivity = this.activity;
        cutVideoActivity.splitPosition = (long) (((float) cutVideoActivity.duration) * f);
        this.activity.updateRanges();
    }
}
