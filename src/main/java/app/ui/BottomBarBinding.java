/*
 * Stores the root, a header and two inner ConstraintLayouts of a bottom bar; getRoot returns the
 * root.
 */
package app.ui;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import binding.LayoutBinding;

public final class BottomBarBinding implements LayoutBinding {
  public final ConstraintLayout rootView;
  public final RelativeLayout barHeader;
  public final ConstraintLayout barControls;
  public final ConstraintLayout barRow;

  /**
   * barControls and barRow are adjacent ConstraintLayout parameters, so passing them in the wrong
   * order compiles silently.
   */
  public BottomBarBinding(ConstraintLayout rootView, RelativeLayout barHeader,
      ConstraintLayout barControls, ConstraintLayout barRow) {
    this.rootView = rootView;
    this.barHeader = barHeader;
    this.barControls = barControls;
    this.barRow = barRow;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }
}
