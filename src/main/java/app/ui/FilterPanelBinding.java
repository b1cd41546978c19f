/*
 * Holds the views of a filter panel: three inner layouts, five icons, a filter list, an intensity
 * and a sharpness bar with labels, and a RelativeLayout panel. Fields are final and set once by
 * the constructor; getRoot returns the root ConstraintLayout.
 */
package app.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import binding.LayoutBinding;

public final class FilterPanelBinding implements LayoutBinding {
  public final ConstraintLayout rootView;
  public final ConstraintLayout filterControls;
  public final ConstraintLayout filterHeader;
  public final ConstraintLayout filterRow;
  public final ImageView filterIcon1;
  public final ImageView filterIcon2;
  public final ImageView filterIcon3;
  public final ImageView filterIcon4;
  public final ImageView filterIcon5;
  public final RecyclerView filterList;
  public final TextView filterLabel;
  /**
   * intensityBar and sharpnessBar pair with the label fields of the same prefix below; filterLabel
   * has no bar of its own.
   */
  public final SeekBar intensityBar;
  public final SeekBar sharpnessBar;
  public final TextView intensityLabel;
  public final TextView sharpnessLabel;
  /**
   * A separate RelativeLayout passed last; getRoot returns rootView, not this panel.
   */
  public final RelativeLayout filterPanel;

  /**
   * Four ConstraintLayouts, five ImageViews, two SeekBars and three TextViews arrive in adjacent
   * runs of the same type, so argument order is the only thing binding each field to the intended
   * view.
   */
  public FilterPanelBinding(ConstraintLayout rootView, ConstraintLayout filterControls,
      ConstraintLayout filterHeader, ConstraintLayout filterRow,
      ImageView filterIcon1, ImageView filterIcon2, ImageView filterIcon3,
      ImageView filterIcon4, ImageView filterIcon5, RecyclerView filterList,
      TextView filterLabel, SeekBar intensityBar, SeekBar sharpnessBar,
      TextView intensityLabel, TextView sharpnessLabel, RelativeLayout filterPanel) {
    this.rootView = rootView;
    this.filterControls = filterControls;
    this.filterHeader = filterHeader;
    this.filterRow = filterRow;
    this.filterIcon1 = filterIcon1;
    this.filterIcon2 = filterIcon2;
    this.filterIcon3 = filterIcon3;
    this.filterIcon4 = filterIcon4;
    this.filterIcon5 = filterIcon5;
    this.filterList = filterList;
    this.filterLabel = filterLabel;
    this.intensityBar = intensityBar;
    this.sharpnessBar = sharpnessBar;
    this.intensityLabel = intensityLabel;
    this.sharpnessLabel = sharpnessLabel;
    this.filterPanel = filterPanel;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }
}
