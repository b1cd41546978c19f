/*
 * Holds the views of a blur editing screen: a BlurImageView, a mask and a preview image, a
 * controls layout and two text labels, with getRoot returning the ConstraintLayout root.
 */
package app.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import binding.LayoutBinding;

import com.garnevio.photo.editor.feature.blur.BlurImageView;

public final class BlurEditBinding implements LayoutBinding {
  public final ConstraintLayout rootView;
  public final BlurImageView blurView;
  public final ImageView maskImage;
  public final ImageView previewImage;
  public final RelativeLayout controlsLayout;
  public final TextView titleText;
  public final TextView valueText;

  /**
   * maskImage and previewImage are adjacent ImageViews, as are titleText and valueText, so only
   * argument position decides which view each field receives.
   */
  public BlurEditBinding(ConstraintLayout rootView, BlurImageView blurView,
      ImageView maskImage, ImageView previewImage,
      RelativeLayout controlsLayout, TextView titleText,
      TextView valueText) {
    this.rootView = rootView;
    this.blurView = blurView;
    this.maskImage = maskImage;
    this.previewImage = previewImage;
    this.controlsLayout = controlsLayout;
    this.titleText = titleText;
    this.valueText = valueText;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }
}
