/*
 * Holds a rotate panel's root, header, icon, option list and DegreeSeekBar; getRoot returns the
 * root ConstraintLayout.
 */
package app.ui;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import binding.LayoutBinding;

import com.garnevio.photo.editor.widget.DegreeSeekBar;

public final class RotatePanelBinding implements LayoutBinding {
  public final ConstraintLayout rootView;
  public final ConstraintLayout rotateHeader;
  public final ImageView rotateIcon;
  public final RecyclerView rotateList;
  public final DegreeSeekBar degreeBar;

  /**
   * rootView and rotateHeader are adjacent ConstraintLayout parameters, so swapping them compiles
   * and makes getRoot return the header.
   */
  public RotatePanelBinding(ConstraintLayout rootView, ConstraintLayout rotateHeader,
      ImageView rotateIcon, RecyclerView rotateList, DegreeSeekBar degreeBar) {
    this.rootView = rootView;
    this.rotateHeader = rotateHeader;
    this.rotateIcon = rotateIcon;
    this.rotateList = rotateList;
    this.degreeBar = degreeBar;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }
}
