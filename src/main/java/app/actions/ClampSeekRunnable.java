/*
 * Seeks the merge player to the start of a clip, then marks that clip selected in the adapter and
 * refreshes the activity's selection.
 */
package app.actions;

// 夹紧定位 Runnable
public final class ClampSeekRunnable implements Runnable {
    public final MergeVideoAdapterListener     holder;
    public final int                   position;

    public ClampSeekRunnable(MergeVideoAdapterListener holder, int position) {
        this.holder    = holder;
        this.position  = position;
    }

    @Override
    public void run() {
        int index = this.position;
        // A position past the end is pulled back to the last clip, so with three clips a position
        // of 5 seeks to index 2.
        if (index > holder.activity.clips.size() - 1) {
            index = holder.activity.clips.size() - 1;
        }
        holder.activity.player.seekTo(index, 0L);
        holder.activity.adapter.setSelectedIndex(index);
        holder.activity.updateSelection();
    }
}
