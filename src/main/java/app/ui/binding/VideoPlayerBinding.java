/*
 * Holds the views of a video screen under a ConstraintLayout root: an ExoPlayer PlayerView, a
 * toolbar with a title, a LinearLayout of controls, a VideoSeekBar and four further TextViews.
 * Fields are final and assigned once by the constructor. To point at different views, a new
 * binding instance must be built.
 */
package app.ui.binding;

import android.view.View;
import binding.LayoutBinding;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.exoplayer2.ui.PlayerView;

import net.miterex.recorderx.view.VideoSeekBar;

public final class VideoPlayerBinding implements LayoutBinding {
   public final LinearLayout controlsLayout;
   public final TextView elapsedText;
   public final PlayerView playerView;
   public final TextView qualityText;
   public final TextView remainingText;
   public final VideoSeekBar seekBar;
   public final TextView speedText;
   public final ConstraintLayout rootLayout;
   public final Toolbar toolbar;
   public final TextView titleText;

   /**
    * The four text views after the title come in the order elapsed, remaining, speed, quality. All
    * of them are TextViews, so the compiler cannot catch a swap.
    */
   public VideoPlayerBinding(ConstraintLayout rootLayout, LinearLayout controlsLayout, PlayerView playerView, Toolbar toolbar, TextView titleText, TextView elapsedText, TextView remainingText, TextView speedText, TextView qualityText, VideoSeekBar seekBar) {
      this.rootLayout = rootLayout;
      this.controlsLayout = controlsLayout;
      this.playerView = playerView;
      this.toolbar = toolbar;
      this.titleText = titleText;
      this.elapsedText = elapsedText;
      this.remainingText = remainingText;
      this.speedText = speedText;
      this.qualityText = qualityText;
      this.seekBar = seekBar;
   }

   @Override
   public View getRoot() {
      return this.rootLayout;
   }
}
