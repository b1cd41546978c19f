/*
 * Defers attaching a page container until its FrameLayout has a parent. As a layout-change
 * listener it checks on every change. The first time a parent is present, it unregisters itself
 * and calls MyFragmentStateAdapter.attachPlaceholder with the cached holder.
 */
package net.miterex.recorderx.adapter;

import android.view.View;
import android.widget.FrameLayout;

// 容器有父视图后再交给适配器处理占位持有者的布局监听器
public final class PendingLayoutListener
        implements View.OnLayoutChangeListener {
    // 缓存的容器
    public final FrameLayout layout;
    // 缓存的占位符持有者
    public final PlaceholderViewHolder placeholder;
    // 适配器
    public final MyFragmentStateAdapter adapter;

    // 构造函数
    public PendingLayoutListener(
            MyFragmentStateAdapter adapter,
            FrameLayout layout,
            PlaceholderViewHolder placeholder) {
        this.adapter = adapter;
        this.layout = layout;
        this.placeholder = placeholder;
    }

    /**
     * The listener removes itself before attaching, which limits attachPlaceholder to one call
     * even if the attach causes another layout pass.
     */
    @Override
    public final void onLayoutChange(View view, int left, int top,
                                     int right, int bottom, int oldLeft,
                                     int oldTop, int oldRight, int oldBottom) {
        // 检查容器是否已有父视图
        if (this.layout.getParent() != null) {
            // 移除布局变化监听器
            this.layout.removeOnLayoutChangeListener(this);
            // 附加占位符
            adapter.attachPlaceholder(this.placeholder);
        }
    }
}
