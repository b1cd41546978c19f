/*
 * Refreshes one row of the compress result list only while the activity is not finishing, so a
 * result that arrives after the screen starts closing triggers no refresh. ImageLoadCallback posts
 * it when the compressed file is null or missing.
 */
package app.actions;

import checks.Preconditions;
import net.miterex.recorderx.activity.CompressImageResultActivity;

public final class NotifyItemIfAliveRunnable implements Runnable {
    public final CompressImageResultActivity activity;
    public final int                  position;


    public NotifyItemIfAliveRunnable(CompressImageResultActivity activity, int position) {
        this.activity  = activity;
        this.position  = position;
    }

    @Override
    public void run() {
        CompressImageResultActivity activity = this.activity;
        int                  position       = this.position;
        Preconditions.checkNotNullParameter(activity, "this$0");
        if (!activity.isFinishing()) {
            activity.adapter.notifyItemChanged(position);
        }
    }
}
