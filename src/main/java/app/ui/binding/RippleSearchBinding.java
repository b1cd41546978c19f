/*
 * Holds the views of a screen built around a RippleBackground under a ConstraintLayout root: a
 * toolbar, an inner ConstraintLayout, an icon, four TextViews and a button. Each field is final
 * and is set once by the constructor.
 */
package app.ui.binding;

import android.view.View;
import binding.LayoutBinding;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.skyfishjy.library.RippleBackground;

public final class RippleSearchBinding implements LayoutBinding {
   public final Button actionButton;
   public final ConstraintLayout centerLayout;
   public final ImageView iconView;
   public final RippleBackground stateView;
   public final Toolbar toolbar;
   public final ConstraintLayout rootLayout;
   public final TextView titleText;
   public final TextView addressView;
   public final TextView nameText;
   public final TextView stateText;

   /**
    * Three views are stored under names that differ from their parameters: subtitleText becomes
    * addressView, statusText becomes stateText and rippleView becomes stateView. The remaining
    * views are filled by position.
    */
   public RippleSearchBinding(ConstraintLayout rootLayout, Button actionButton, ConstraintLayout centerLayout, ImageView iconView, RippleBackground rippleView, Toolbar toolbar, TextView titleText, TextView subtitleText, TextView nameText, TextView statusText) {
      this.rootLayout = rootLayout;
      this.actionButton = actionButton;
      this.centerLayout = centerLayout;
      this.iconView = iconView;
      this.stateView = rippleView;
      this.toolbar = toolbar;
      this.titleText = titleText;
      this.addressView = subtitleText;
      this.nameText = nameText;
      this.stateText = statusText;
   }

   @Override
   public View getRoot() {
      return this.rootLayout;
   }
}
