/*
 * Refreshes one row of the compress result list. Unlike its sibling runnables, it reads adapter
 * into a local first and throws instead of notifying when the adapter is null.
 */
package app.actions;

import androidx.recyclerview.widget.RecyclerView;

import checks.Preconditions;
import net.miterex.recorderx.activity.CompressImageResultActivity;

public final class NotifyItemChangedRunnable implements Runnable {
    public final CompressImageResultActivity activity;
    public final int                  position;

    public NotifyItemChangedRunnable(CompressImageResultActivity activity, int position) {
        this.activity  = activity;
        this.position  = position;
    }

    @Override
    public void run() {
        CompressImageResultActivity activity = this.activity;
        int                  position       = this.position;
        RecyclerView.Adapter           adapter        = activity.adapter;
        if (adapter == null) {
            Preconditions.throwUninitializedPropertyAccess("adapter");
            throw null;
        }
        // The refresh happens whether or not the activity is finishing.
        adapter.notifyItemChanged(position);
    }
}
