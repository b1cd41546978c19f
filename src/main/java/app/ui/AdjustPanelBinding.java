/*
 * Holds the views of an image adjustment panel: the root layout, action icons, rows and control
 * groups for each setting, seek bars and their labels. The constructor stores each reference in a
 * final field without checks, and getRoot returns the root layout. The class never inflates or
 * looks views up itself.
 */
package app.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import binding.LayoutBinding;

public final class AdjustPanelBinding implements LayoutBinding {
  public final RelativeLayout rootView;
  public final ImageView backIcon;
  public final ImageView confirmIcon;
  public final ImageView resetButtonIcon;
  public final ImageView resetIcon;
  public final RelativeLayout sliderRow;
  public final LinearLayout brightnessRow;
  public final LinearLayout contrastRow;
  public final LinearLayout saturationRow;
  /**
   * Nine control groups, one per setting. Of these settings, only brightness, contrast,
   * saturation, warmth and tint also have a SeekBar field here.
   */
  public final RelativeLayout brightnessControls;
  public final RelativeLayout contrastControls;
  public final RelativeLayout saturationControls;
  public final RelativeLayout sharpnessControls;
  public final RelativeLayout warmthControls;
  public final RelativeLayout tintControls;
  public final RelativeLayout vignetteControls;
  public final RelativeLayout grainControls;
  public final RelativeLayout fadeControls;
  public final ImageView undoIcon;
  /**
   * Each bar except tintBar has a label field with the same prefix further down.
   */
  public final SeekBar brightnessBar;
  public final SeekBar contrastBar;
  public final SeekBar saturationBar;
  public final SeekBar warmthBar;
  public final SeekBar tintBar;
  public final TextView brightnessLabel;
  public final TextView contrastLabel;
  public final TextView saturationLabel;
  public final TextView warmthLabel;

  /**
   * Many adjacent parameters share a type: nine RelativeLayout control groups, five SeekBars and
   * four TextView labels. The caller must therefore pass views in declared order, because swapping
   * two, such as brightnessBar and contrastBar, compiles but binds the wrong view. Null arguments
   * are stored as given.
   */
  public AdjustPanelBinding(RelativeLayout rootView, ImageView backIcon,
      ImageView confirmIcon, ImageView resetButtonIcon, ImageView resetIcon,
      RelativeLayout sliderRow, LinearLayout brightnessRow, LinearLayout contrastRow,
      LinearLayout saturationRow, RelativeLayout brightnessControls,
      RelativeLayout contrastControls, RelativeLayout saturationControls,
      RelativeLayout sharpnessControls, RelativeLayout warmthControls,
      RelativeLayout tintControls, RelativeLayout vignetteControls,
      RelativeLayout grainControls, RelativeLayout fadeControls,
      ImageView undoIcon, SeekBar brightnessBar, SeekBar contrastBar,
      SeekBar saturationBar, SeekBar warmthBar, SeekBar tintBar,
      TextView brightnessLabel, TextView contrastLabel,
      TextView saturationLabel, TextView warmthLabel) {
    this.rootView = rootView;
    this.backIcon = backIcon;
    this.confirmIcon = confirmIcon;
    this.resetButtonIcon = resetButtonIcon;
    this.resetIcon = resetIcon;
    this.sliderRow = sliderRow;
    this.brightnessRow = brightnessRow;
    this.contrastRow = contrastRow;
    this.saturationRow = saturationRow;
    this.brightnessControls = brightnessControls;
    this.contrastControls = contrastControls;
    this.saturationControls = saturationControls;
    this.sharpnessControls = sharpnessControls;
    this.warmthControls = warmthControls;
    this.tintControls = tintControls;
    this.vignetteControls = vignetteControls;
    this.grainControls = grainControls;
    this.fadeControls = fadeControls;
    this.undoIcon = undoIcon;
    this.brightnessBar = brightnessBar;
    this.contrastBar = contrastBar;
    this.saturationBar = saturationBar;
    this.warmthBar = warmthBar;
    this.tintBar = tintBar;
    this.brightnessLabel = brightnessLabel;
    this.contrastLabel = contrastLabel;
    this.saturationLabel = saturationLabel;
    this.warmthLabel = warmthLabel;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }
}
