/*
 * Holds six AppCompatCheckBox views and six LinearLayout rows under a LinearLayout root. The boxes
 * and rows share ordinal names from first to sixth, but the class keeps no link between a box and
 * its row. All thirteen fields are final and are set once by the constructor.
 */
package app.ui.binding;

import android.view.View;
import binding.LayoutBinding;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatCheckBox;

public final class CheckBoxListBinding implements LayoutBinding {
   public final LinearLayout fifthRow;
   public final AppCompatCheckBox fifthCheckBox;
   public final AppCompatCheckBox firstCheckBox;
   public final LinearLayout firstRow;
   public final LinearLayout fourthRow;
   public final AppCompatCheckBox fourthCheckBox;
   public final LinearLayout rootLayout;
   public final LinearLayout secondRow;
   public final AppCompatCheckBox sixthCheckBox;
   public final AppCompatCheckBox secondCheckBox;
   public final LinearLayout sixthRow;
   public final LinearLayout thirdRow;
   public final AppCompatCheckBox thirdCheckBox;

   /**
    * Parameters are the root, then all six check boxes, then all six rows. Swapping two arguments
    * of the same type still compiles and binds the wrong view without any error.
    */
   public CheckBoxListBinding(LinearLayout rootLayout, AppCompatCheckBox firstCheckBox, AppCompatCheckBox secondCheckBox, AppCompatCheckBox thirdCheckBox, AppCompatCheckBox fourthCheckBox, AppCompatCheckBox fifthCheckBox, AppCompatCheckBox sixthCheckBox, LinearLayout firstRow, LinearLayout secondRow, LinearLayout thirdRow, LinearLayout fourthRow, LinearLayout fifthRow, LinearLayout sixthRow) {
      this.rootLayout = rootLayout;
      this.firstCheckBox = firstCheckBox;
      this.secondCheckBox = secondCheckBox;
      this.thirdCheckBox = thirdCheckBox;
      this.fourthCheckBox = fourthCheckBox;
      this.fifthCheckBox = fifthCheckBox;
      this.sixthCheckBox = sixthCheckBox;
      this.firstRow = firstRow;
      this.secondRow = secondRow;
      this.thirdRow = thirdRow;
      this.fourthRow = fourthRow;
      this.fifthRow = fifthRow;
      this.sixthRow = sixthRow;
   }

   @Override
   public View getRoot() {
      return this.rootLayout;
   }
}
