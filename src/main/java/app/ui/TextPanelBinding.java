/*
 * Holds the views of a text panel: six icons, three inner layouts, a font list, opacity, size and
 * spacing bars with their labels, a text label and a RelativeLayout panel. getRoot returns the
 * root ConstraintLayout.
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

public final class TextPanelBinding implements LayoutBinding {
  public final ConstraintLayout rootView;
  public final ImageView alignIcon;
  public final ImageView colorIcon;
  public final ImageView fontIcon;
  public final ImageView shadowIcon;
  public final ImageView strokeIcon;
  public final ImageView textIcon;
  public final ConstraintLayout textControls;
  public final ConstraintLayout textHeader;
  public final ConstraintLayout textRow;
  public final RecyclerView fontList;
  /**
   * opacityBar, sizeBar and spacingBar each sit directly before their label field; textLabel has
   * no bar.
   */
  public final SeekBar opacityBar;
  public final TextView opacityLabel;
  public final SeekBar sizeBar;
  public final TextView sizeLabel;
  public final SeekBar spacingBar;
  public final TextView spacingLabel;
  public final TextView textLabel;
  /**
   * Passed last and kept apart from rootView, which is the view getRoot returns.
   */
  public final RelativeLayout textPanel;

  /**
   * Six ImageViews, then three ConstraintLayouts, arrive as adjacent parameters of one type, so
   * each icon and layout is bound by position alone.
   */
  public TextPanelBinding(ConstraintLayout rootView, ImageView alignIcon, ImageView colorIcon,
      ImageView fontIcon, ImageView shadowIcon, ImageView strokeIcon, ImageView textIcon,
      ConstraintLayout textControls, ConstraintLayout textHeader, ConstraintLayout textRow,
      RecyclerView fontList, SeekBar opacityBar, TextView opacityLabel, SeekBar sizeBar,
      TextView sizeLabel, SeekBar spacingBar, TextView spacingLabel, TextView textLabel,
      RelativeLayout textPanel) {
    this.rootView = rootView;
    this.alignIcon = alignIcon;
    this.colorIcon = colorIcon;
    this.fontIcon = fontIcon;
    this.shadowIcon = shadowIcon;
    this.strokeIcon = strokeIcon;
    this.textIcon = textIcon;
    this.textControls = textControls;
    this.textHeader = textHeader;
    this.textRow = textRow;
    this.fontList = fontList;
    this.opacityBar = opacityBar;
    this.opacityLabel = opacityLabel;
    this.sizeBar = sizeBar;
    this.sizeLabel = sizeLabel;
    this.spacingBar = spacingBar;
    this.spacingLabel = spacingLabel;
    this.textLabel = textLabel;
    this.textPanel = textPanel;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }
}
