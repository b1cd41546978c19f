/*
 * Holds the MergeVideoActivity for the merge adapter's listener. ClampSeekRunnable and
 * SeekAndPauseRunnable reach the player and adapter through this reference.
 */
package app.actions;

import net.miterex.recorderx.activity.MergeVideoActivity;

public final class MergeVideoAdapterListener implements net.miterex.recorderx.adapter.MergeVideoAdapter.Listener {
    public final MergeVideoActivity activity;

    public MergeVideoAdapterListener(MergeVideoActivity activity) {
        this.activity = activity;
    }
}
