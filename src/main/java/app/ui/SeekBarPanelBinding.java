package app.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import binding.LayoutBinding;

import com.warkiz.widget.IndicatorSeekBar;

/**
 * Final references to a panel with a mode RadioGroup and four numbered IndicatorSeekBars, set only
 * by the constructor.
 */
public final class SeekBarPanelBinding implements LayoutBinding {
  public final ConstraintLayout rootView;
  public final RadioGroup modeGroup;
  public final FrameLayout seekBarFrame;
  public final ImageView seekBarIcon;
  public final IndicatorSeekBar seekBar1;
  public final IndicatorSeekBar seekBar2;
  public final IndicatorSeekBar seekBar3;
  public final IndicatorSeekBar seekBar4;

  /**
   * The seek bar numbers follow parameter order. Nothing here ties the RadioGroup selection to any
   * seek bar.
   */
  public SeekBarPanelBinding(ConstraintLayout rootView, RadioGroup modeGroup,
      FrameLayout seekBarFrame, ImageView seekBarIcon,
      IndicatorSeekBar seekBar1, IndicatorSeekBar seekBar2,
      IndicatorSeekBar seekBar3, IndicatorSeekBar seekBar4) {
    this.rootView = rootView;
    this.modeGroup = modeGroup;
    this.seekBarFrame = seekBarFrame;
    this.seekBarIcon = seekBarIcon;
    this.seekBar1 = seekBar1;
    this.seekBar2 = seekBar2;
    this.seekBar3 = seekBar3;
    this.seekBar4 = seekBar4;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }
}
