/*
 * A ViewHolder whose item view is a FrameLayout. PendingLayoutListener passes it to
 * MyFragmentStateAdapter.attachPlaceholder once that layout has a parent.
 */
package net.miterex.recorderx.adapter;

import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

// 以 FrameLayout 为容器的 Fragment 持有者
public final class PlaceholderViewHolder
        extends RecyclerView.ViewHolder {
    public static final int PLACEHOLDER_VIEW_TYPE = 0;

    // 构造函数
    public PlaceholderViewHolder(FrameLayout layout) {
        super(layout);
    }
}
