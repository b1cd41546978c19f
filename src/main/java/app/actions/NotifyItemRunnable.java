/*
 * Posts the given row position back to the compression result screen's adapter, so only that row
 * is rebound when the runnable runs.
 */
package app.actions;

import net.miterex.recorderx.activity.CompressVideoResultActivity;

public final class NotifyItemRunnable implements Runnable {
    public final CompressVideoResultActivity activity;
    public final int position;

    public NotifyItemRunnable(CompressVideoResultActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void run() {
        CompressVideoResultActivity act = activity;
        int pos = position;
        act.adapter.notifyItemChanged(pos);
    }
}
