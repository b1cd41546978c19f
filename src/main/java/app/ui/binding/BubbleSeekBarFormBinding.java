/*
 * Holds direct references to the views of one form layout built around a BubbleSeekBar, with a
 * check box and two text inputs beside it, and exposes the ConstraintLayout as the root view.
 * Every field is final and set once by the constructor, which runs no null checks, so a null
 * argument stays null.
 */
package app.ui.binding;

import android.view.View;
import binding.LayoutBinding;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.xw.repo.BubbleSeekBar;

public final class BubbleSeekBarFormBinding implements LayoutBinding {
   public final CheckBox enabledCheckBox;
   public final EditText inputText;
   public final EditText secondInputText;
   public final BubbleSeekBar seekBar;
   public final ConstraintLayout rootLayout;
   public final TextView valueText;

   // Only the second of the five text views is kept as a field.
   public BubbleSeekBarFormBinding(ConstraintLayout rootLayout, CheckBox enabledCheckBox, EditText inputText, EditText secondInputText, BubbleSeekBar seekBar, TextView firstLabel, TextView valueText, TextView secondLabel, TextView thirdLabel, TextView fourthLabel) {
      this.rootLayout = rootLayout;
      this.enabledCheckBox = enabledCheckBox;
      this.inputText = inputText;
      this.secondInputText = secondInputText;
      this.seekBar = seekBar;
      // The kept label is the seventh argument, valueText, so a caller must pass it between
      // firstLabel and secondLabel.
      this.valueText = valueText;
   }

   @Override
   public View getRoot() {
      return this.rootLayout;
   }
}
