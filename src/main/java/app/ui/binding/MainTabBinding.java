package app.ui.binding;

import android.view.View;
import binding.LayoutBinding;
import android.widget.LinearLayout;

import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

/**
 * The main screen: the tab pages in a pager above the tab bar, under a linear root.
 */
public final class MainTabBinding implements LayoutBinding {
    public final LinearLayout root;
    public final ViewPager2 viewPager;
    public final TabLayout tabLayout;

    public MainTabBinding(LinearLayout root, ViewPager2 viewPager, TabLayout tabLayout) {
        this.root = root;
        this.viewPager = viewPager;
        this.tabLayout = tabLayout;
    }

    @Override
    public View getRoot() {
        return this.root;
    }
}
