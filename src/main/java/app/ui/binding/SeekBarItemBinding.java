/*
 * Holds the views of one item layout under a LinearLayout root: a check box, an icon, an inner
 * LinearLayout and an AppCompatSeekBar. Each is set once by the constructor and never reassigned.
 */
package app.ui.binding;

import android.view.View;
import binding.LayoutBinding;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatSeekBar;

public final class SeekBarItemBinding implements LayoutBinding {
   public final AppCompatCheckBox checkBox;
   public final ImageView iconView;
   public final LinearLayout contentLayout;
   public final LinearLayout rootLayout;
   public final AppCompatSeekBar progressSeekBar;

   public SeekBarItemBinding(LinearLayout rootLayout, AppCompatCheckBox checkBox, ImageView iconView, LinearLayout contentLayout, AppCompatSeekBar progressSeekBar) {
      this.rootLayout = rootLayout;
      this.checkBox = checkBox;
      this.iconView = iconView;
      this.contentLayout = contentLayout;
      this.progressSeekBar = progressSeekBar;
   }

   @Override
   public View getRoot() {
      return this.rootLayout;
   }
}
