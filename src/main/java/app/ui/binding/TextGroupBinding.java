/*
 * Holds a LinearLayout root with a header row, seven numbered rows and nine numbered TextView
 * labels. The constructor takes the header first, then rows first to seventh, then labels one to
 * nine, and stores each under the field of the same name. All eighteen fields are final and none
 * is null-checked.
 */
package app.ui.binding;

import android.view.View;
import binding.LayoutBinding;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class TextGroupBinding implements LayoutBinding {
   public final LinearLayout headerRow;
   public final LinearLayout rootLayout;
   public final LinearLayout secondRow;
   public final LinearLayout seventhRow;
   public final LinearLayout sixthRow;
   public final LinearLayout firstRow;
   public final LinearLayout fifthRow;
   public final LinearLayout fourthRow;
   /**
    * The labels are declared in alphabetical order of their names, not in numeric order. Go by
    * name: labelThree is the third label parameter, not the third label declared.
    */
   public final TextView labelEight;
   public final TextView labelFive;
   public final TextView labelNine;
   public final TextView labelFour;
   public final TextView labelOne;
   public final TextView labelSeven;
   public final TextView labelSix;
   public final TextView labelThree;
   public final TextView labelTwo;
   public final LinearLayout thirdRow;

   /**
    * There are nine labels and seven numbered rows, and the class records no row for any label.
    */
   public TextGroupBinding(LinearLayout rootLayout, LinearLayout headerRow, LinearLayout firstRow, LinearLayout secondRow, LinearLayout thirdRow, LinearLayout fourthRow, LinearLayout fifthRow, LinearLayout sixthRow, LinearLayout seventhRow, TextView labelOne, TextView labelTwo, TextView labelThree, TextView labelFour, TextView labelFive, TextView labelSix, TextView labelSeven, TextView labelEight, TextView labelNine) {
      this.rootLayout = rootLayout;
      this.headerRow = headerRow;
      this.firstRow = firstRow;
      this.secondRow = secondRow;
      this.thirdRow = thirdRow;
      this.fourthRow = fourthRow;
      this.fifthRow = fifthRow;
      this.sixthRow = sixthRow;
      this.seventhRow = seventhRow;
      this.labelOne = labelOne;
      this.labelTwo = labelTwo;
      this.labelThree = labelThree;
      this.labelFour = labelFour;
      this.labelFive = labelFive;
      this.labelSix = labelSix;
      this.labelSeven = labelSeven;
      this.labelEight = labelEight;
      this.labelNine = labelNine;
   }

   @Override
   public View getRoot() {
      return this.rootLayout;
   }
}
