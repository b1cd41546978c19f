/*
 * Moves the merge player to the start of the clip at position and pauses it. Unlike
 * ClampSeekRunnable, it neither clamps position nor changes the selection.
 */
package app.actions;

// 定位并暂停 Runnable
public final class SeekAndPauseRunnable implements Runnable {
    public final MergeVideoAdapterListener     holder;
    public final int                   position;

    public SeekAndPauseRunnable(MergeVideoAdapterListener holder, int position) {
        this.holder    = holder;
        this.position  = position;
    }

    @Override
    public void run() {
        holder.activity.player.seekTo(this.position, 0L);
        holder.activity.player.setPlayWhenReady(false);
    }
}
