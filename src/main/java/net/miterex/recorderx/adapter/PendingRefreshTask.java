/*
 * A MyFragmentStateAdapter.RefreshTask that, when run, reports onStateChanged(true), unlike
 * PageStateCallback, which always passes false.
 */
package net.miterex.recorderx.adapter;

// 通知状态监听器的刷新任务
public final class PendingRefreshTask
        extends MyFragmentStateAdapter.RefreshTask {
    public final MyFragmentStateAdapter.StateListener callback;

    public PendingRefreshTask(MyFragmentStateAdapter.StateListener callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        this.callback.onStateChanged(true);
    }
}
