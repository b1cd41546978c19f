/*
 * Performs a scheduled refresh of MyFragmentStateAdapter. It clears refreshScheduled before
 * calling commitRefresh, so a refresh requested during the commit can be scheduled again.
 */
package net.miterex.recorderx.adapter;

// 重置刷新标记并提交刷新的任务
public final class FragmentSyncRunnable implements Runnable {
    public final MyFragmentStateAdapter adapter;

    public FragmentSyncRunnable(MyFragmentStateAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void run() {
        MyFragmentStateAdapter adapter = this.adapter;
        adapter.refreshScheduled = false;
        adapter.commitRefresh();
    }
}
