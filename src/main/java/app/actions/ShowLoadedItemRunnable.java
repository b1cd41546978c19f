/*
 * Refreshes the row of a compressed image after ImageLoadCallback has stored its path, size and
 * dimensions, and skips the refresh once the activity is finishing.
 */
package app.actions;

import checks.Preconditions;
import net.miterex.recorderx.activity.CompressImageResultActivity;

public final class ShowLoadedItemRunnable implements Runnable {
    public final CompressImageResultActivity activity;
    public final int                  position;

    public ShowLoadedItemRunnable(CompressImageResultActivity activity, int position) {
        this.activity  = activity;
        this.position  = position;
    }

    @Override
    public void run() {
        CompressImageResultActivity activity = this.activity;
        int                  position       = this.position;
        // The checks match NotifyItemIfAliveRunnable; only the caller and the outcome it follows
        // differ.
        Preconditions.checkNotNullParameter(activity, "this$0");
        // 刷新显示
        if (!activity.isFinishing()) {
            activity.adapter.notifyItemChanged(position);
        }
    }
}
