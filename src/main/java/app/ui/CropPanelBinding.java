/*
 * Holds a crop panel's root, icon, header, option list and DegreeSeekBar; getRoot returns the root
 * ConstraintLayout.
 */
package app.ui;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import binding.LayoutBinding;

import com.garnevio.photo.editor.widget.DegreeSeekBar;

public final class CropPanelBinding implements LayoutBinding {
  public final ConstraintLayout rootView;
  public final ImageView cropIcon;
  public final ConstraintLayout cropHeader;
  public final RecyclerView cropList;
  public final DegreeSeekBar cropBar;

  /**
   * rootView and cropHeader are both ConstraintLayout, so position alone tells them apart; getRoot
   * returns whichever was passed first.
   */
  public CropPanelBinding(ConstraintLayout rootView, ImageView cropIcon,
      ConstraintLayout cropHeader, RecyclerView cropList, DegreeSeekBar cropBar) {
    this.rootView = rootView;
    this.cropIcon = cropIcon;
    this.cropHeader = cropHeader;
    this.cropList = cropList;
    this.cropBar = cropBar;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }
}
