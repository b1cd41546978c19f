/*
 * Holds a tabbed panel's views: a frame, icon, two inner layouts, a row, a SeekBar, a ViewPager
 * and a Material TabLayout. getRoot returns the root ConstraintLayout.
 */
package app.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import binding.LayoutBinding;

import com.google.android.material.tabs.TabLayout;

public final class TabPanelBinding implements LayoutBinding {
  public final ConstraintLayout rootView;
  public final FrameLayout tabContainer;
  public final ImageView tabIcon;
  public final ConstraintLayout tabContent;
  public final ConstraintLayout tabHeader;
  public final LinearLayout tabRow;
  public final SeekBar tabBar;
  public final ViewPager tabPager;
  public final TabLayout tabLayout;

  /**
   * tabContent and tabHeader are adjacent ConstraintLayout parameters, so swapping them compiles
   * and binds each field to the other view.
   */
  public TabPanelBinding(ConstraintLayout rootView, FrameLayout tabContainer,
      ImageView tabIcon, ConstraintLayout tabContent, ConstraintLayout tabHeader,
      LinearLayout tabRow, SeekBar tabBar, ViewPager tabPager, TabLayout tabLayout) {
    this.rootView = rootView;
    this.tabContainer = tabContainer;
    this.tabIcon = tabIcon;
    this.tabContent = tabContent;
    this.tabHeader = tabHeader;
    this.tabRow = tabRow;
    this.tabBar = tabBar;
    this.tabPager = tabPager;
    this.tabLayout = tabLayout;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }
}
