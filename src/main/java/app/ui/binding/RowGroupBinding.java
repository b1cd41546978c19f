/*
 * Holds five LinearLayout rows, a title TextView and a value TextView under a LinearLayout root.
 * All are final and set once by the constructor.
 */
package app.ui.binding;

import android.view.View;
import binding.LayoutBinding;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class RowGroupBinding implements LayoutBinding {
   public final LinearLayout fifthRow;
   public final LinearLayout firstRow;
   public final LinearLayout fourthRow;
   public final LinearLayout rootLayout;
   public final LinearLayout secondRow;
   public final LinearLayout thirdRow;
   public final TextView titleText;
   public final TextView valueText;

   /**
    * The root comes first, then the rows in order, then the title before the value. Both TextViews
    * share a type, so swapping them compiles but binds the wrong label.
    */
   public RowGroupBinding(LinearLayout rootLayout, LinearLayout firstRow, LinearLayout secondRow, LinearLayout thirdRow, LinearLayout fourthRow, LinearLayout fifthRow, TextView titleText, TextView valueText) {
      this.rootLayout = rootLayout;
      this.firstRow = firstRow;
      this.secondRow = secondRow;
      this.thirdRow = thirdRow;
      this.fourthRow = fourthRow;
      this.fifthRow = fifthRow;
      this.titleText = titleText;
      this.valueText = valueText;
   }

   @Override
   public View getRoot() {
      return this.rootLayout;
   }
}
