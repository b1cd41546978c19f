/*
 * Keeps final references to a LinearLayout root and three CardView views, each assigned once by
 * the constructor in the order given.
 */
package app.ui.binding;

import android.view.View;
import binding.LayoutBinding;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;

public final class CardGroupBinding implements LayoutBinding {
   public final CardView firstCard;
   public final LinearLayout rootLayout;
   public final CardView secondCard;
   public final CardView thirdCard;

   public CardGroupBinding(LinearLayout rootLayout, CardView firstCard, CardView secondCard, CardView thirdCard) {
      this.rootLayout = rootLayout;
      this.firstCard = firstCard;
      this.secondCard = secondCard;
      this.thirdCard = thirdCard;
   }

   @Override
   public View getRoot() {
      return this.rootLayout;
   }
}
