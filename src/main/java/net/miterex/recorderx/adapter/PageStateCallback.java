/*
 * Turns ViewPager2 page events into MyFragmentStateAdapter.StateListener calls. Both a
 * scroll-state change and a page selection report onStateChanged(false), while PendingRefreshTask
 * passes true.
 */
package net.miterex.recorderx.adapter;

import androidx.viewpager2.widget.ViewPager2;

// 页面变化时通知状态监听器的回调
public final class PageStateCallback
        extends ViewPager2.OnPageChangeCallback {
    public final MyFragmentStateAdapter.StateListener callback;

    public PageStateCallback(MyFragmentStateAdapter.StateListener callback) {
        this.callback = callback;
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
        this.callback.onStateChanged(false);
    }

    @Override
    public final void onPageSelected(int position) {
        this.callback.onStateChanged(false);
    }
}
