/*
 * Refreshes one row of the compress result list without checking whether the activity is
 * finishing, unlike NotifyItemIfAliveRunnable and ShowLoadedItemRunnable. ImageLoadCallback posts
 * it after a compression error.
 */
package app.actions;

import checks.Preconditions;
import net.miterex.recorderx.activity.CompressImageResultActivity;

public final class NotifyAdapterItemRunnable implements Runnable {
    public final CompressImageResultActivity activity;
    public final int             position;

    public NotifyAdapterItemRunnable(CompressImageResultActivity activity, int position) {
        this.activity  = activity;
        this.position  = position;
    }

    @Override
    public void run() {
        CompressImageResultActivity activity = this.activity;
        int                  position    = this.position;
        Preconditions.checkNotNullParameter(activity, "this$0");
        activity.adapter.notifyItemChanged(position);
    }
}
