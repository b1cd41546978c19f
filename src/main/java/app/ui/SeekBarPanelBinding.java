/*
 * Holds a panel built around four IndicatorSeekBar widgets from the warkiz library, together with
 * a RadioGroup of colors, a frame and a preview image. getRoot returns the ConstraintLayout root.
 */
package app.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import binding.LayoutBinding;

import com.warkiz.widget.IndicatorSeekBar;

public final class SeekBarPanelBinding implements LayoutBinding {
  public final ConstraintLayout rootView;
  public final RadioGroup colorGroup;
  public final FrameLayout seekBarFrame;
  public final ImageView previewImage;
  public final IndicatorSeekBar firstSeekBar;
  public final IndicatorSeekBar secondSeekBar;
  public final IndicatorSeekBar thirdSeekBar;
  public final IndicatorSeekBar fourthSeekBar;

  /**
   * The four IndicatorSeekBars are adjacent parameters of one type, so argument order alone
   * decides which one becomes firstSeekBar through fourthSeekBar.
   */
  public SeekBarPanelBinding(ConstraintLayout rootView, RadioGroup colorGroup,
      FrameLayout seekBarFrame, ImageView previewImage,
      IndicatorSeekBar firstSeekBar, IndicatorSeekBar secondSeekBar,
      IndicatorSeekBar thirdSeekBar, IndicatorSeekBar fourthSeekBar) {
    this.rootView = rootView;
    this.colorGroup = colorGroup;
    this.seekBarFrame = seekBarFrame;
    this.previewImage = previewImage;
    this.firstSeekBar = firstSeekBar;
    this.secondSeekBar = secondSeekBar;
    this.thirdSeekBar = thirdSeekBar;
    this.fourthSeekBar = fourthSeekBar;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }
}
