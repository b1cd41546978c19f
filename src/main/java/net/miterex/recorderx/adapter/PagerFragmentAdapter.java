/*
 * Serves a fixed list of BasePresenterFragment pages to ViewPager2 through MyFragmentStateAdapter.
 */
package net.miterex.recorderx.adapter;

import java.util.List;

import app.base.BasePresenterFragment;

// 自定义 FragmentStateAdapter，绑定多个 Fragment
public final class PagerFragmentAdapter
        extends MyFragmentStateAdapter {
    // Fragment 列表
    public List<BasePresenterFragment> fragments;

    // 构造函数
    public PagerFragmentAdapter(androidx.fragment.app.FragmentActivity fragment,
                                List<BasePresenterFragment> fragment2) {
        // 初始化父类
        super(fragment);
        // 初始化 Fragment 列表
        this.fragments = fragment2;
    }

    // 返回 Fragment 数量
    @Override
    public final int getItemCount() {
        // The list must be non-null, and its size is the page count.
        return this.fragments.size();
    }

    // 返回指定位置的 Fragment
    @Override
    public androidx.fragment.app.Fragment createFragment(int position) {
        // Returns the existing instance from the list rather than a new one, so each position maps
        // to the same fragment object. An out-of-range position throws IndexOutOfBoundsException.
        return this.fragments.get(position);
    }
}
