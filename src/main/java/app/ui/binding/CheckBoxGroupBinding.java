/*
 * Bundles a LinearLayout root, a title TextView, four AppCompatCheckBox views and five
 * LinearLayout rows into one holder whose fields are all final. The constructor stores each
 * argument under the field of the same name and validates nothing, so a null argument is kept as
 * null.
 */
package app.ui.binding;

import android.view.View;
import binding.LayoutBinding;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;

public final class CheckBoxGroupBinding implements LayoutBinding {
   public final AppCompatCheckBox firstCheckBox;
   public final LinearLayout fourthRow;
   public final LinearLayout rootLayout;
   public final LinearLayout secondRow;
   public final AppCompatCheckBox fourthCheckBox;
   public final LinearLayout firstRow;
   public final LinearLayout fifthRow;
   public final AppCompatCheckBox thirdCheckBox;
   public final TextView titleText;
   public final LinearLayout thirdRow;
   public final AppCompatCheckBox secondCheckBox;

   /**
    * Arguments come as root, then the four check boxes, then the five rows, then the title, which
    * is not the field declaration order. Callers must follow this parameter list rather than the
    * field list.
    */
   public CheckBoxGroupBinding(LinearLayout rootLayout, AppCompatCheckBox firstCheckBox, AppCompatCheckBox secondCheckBox, AppCompatCheckBox thirdCheckBox, AppCompatCheckBox fourthCheckBox, LinearLayout firstRow, LinearLayout secondRow, LinearLayout thirdRow, LinearLayout fourthRow, LinearLayout fifthRow, TextView titleText) {
      this.rootLayout = rootLayout;
      this.firstCheckBox = firstCheckBox;
      this.secondCheckBox = secondCheckBox;
      this.thirdCheckBox = thirdCheckBox;
      this.fourthCheckBox = fourthCheckBox;
      this.firstRow = firstRow;
      this.secondRow = secondRow;
      this.thirdRow = thirdRow;
      this.fourthRow = fourthRow;
      this.fifthRow = fifthRow;
      this.titleText = titleText;
   }

   @Override
   public View getRoot() {
      return this.rootLayout;
   }
}
