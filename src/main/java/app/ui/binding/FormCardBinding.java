package app.ui.binding;

import android.view.View;
import binding.LayoutBinding;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

/**
 * Form card with a check box, two inputs, two radio buttons and their group, a seek bar and four
 * labels.
 */
public final class FormCardBinding implements LayoutBinding {
   public final CheckBox checkBox;
   public final EditText inputText;
   public final ImageView iconView;
   public final EditText secondInputText;
   public final RadioButton firstRadio;
   public final RadioGroup radioGroup;
   public final RadioButton secondRadio;
   public final SeekBar seekBar;
   public final TextView footerText;
   public final TextView hintText;
   public final CardView rootCard;
   public final TextView subtitleText;
   public final TextView titleText;

   /**
    * The radio buttons and radioGroup come in as separate arguments, and nothing here links them.
    * The four labels bind in the order title, subtitle, hint, footer.
    */
   public FormCardBinding(CardView rootCard, CheckBox checkBox, EditText inputText, EditText secondInputText, ImageView iconView, RadioButton firstRadio, RadioButton secondRadio, RadioGroup radioGroup, SeekBar seekBar, TextView titleText, TextView subtitleText, TextView hintText, TextView footerText) {
      this.rootCard = rootCard;
      this.checkBox = checkBox;
      this.inputText = inputText;
      this.secondInputText = secondInputText;
      this.iconView = iconView;
      this.firstRadio = firstRadio;
      this.secondRadio = secondRadio;
      this.radioGroup = radioGroup;
      this.seekBar = seekBar;
      this.titleText = titleText;
      this.subtitleText = subtitleText;
      this.hintText = hintText;
      this.footerText = footerText;
   }

   @Override
   public View getRoot() {
      return this.rootCard;
   }
}
