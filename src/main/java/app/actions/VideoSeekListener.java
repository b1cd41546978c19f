/*
 * Turns a user's drag on the seek bar, read as a percentage, into a position in a sequence of
 * merged clips. It seeks the activity's player to that clip and to the offset inside it, then
 * pauses playback. Progress changes made in code are ignored.
 */
package app.actions;

import android.widget.SeekBar;

import net.miterex.recorderx.activity.MergeVideoActivity;

public final class VideoSeekListener implements SeekBar.OnSeekBarChangeListener {

    public final MergeVideoActivity activity;

    public VideoSeekListener(MergeVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (!fromUser) {
            return;
        }

        // Example: progress 50 with a 60000 ms total gives 30000. The product is formed before
        // dividing by 100, so the result is not cut short by truncating the percentage first.
        long progressOffset = progress * this.activity.getTotalDuration() / 100L; // position within the whole merged video

        // The default is the last clip, so an offset past the end of every clip lands there with
        // whatever time remains.
        int clipIndex = this.activity.clips.size() - 1;

        for (int i = 0; i < this.activity.clips.size(); i++) {
            long clipDuration = this.activity.clips.get(i).duration;

            // With clips of 20000 and 25000 ms, an offset of 30000 is past the first clip, which
            // leaves 10000 in clip 1. An offset exactly at a clip's end stays in that clip.
            if (progressOffset <= clipDuration) {
                clipIndex = i;
                break;
            }

            // progress spans all clips, so subtract the duration of each clip that lies before the position
            progressOffset -= this.activity.clips.get(i).duration;
        }

        this.activity.player.seekTo(clipIndex, progressOffset);
        // Playback is paused after seeking so that dragging shows the frame without resuming play.
        this.activity.player.setPlayWhenReady(false);
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }
}
