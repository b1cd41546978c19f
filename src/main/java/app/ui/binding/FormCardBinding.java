/*
 * Holds the views of a card-shaped form under a CardView root: a thumbnail image, a check box with
 * two text inputs, a radio group with two buttons, a seek bar and four text labels. The
 * constructor takes generic parameter names and stores them under different field names. The
 * parameter position alone decides which view each field receives.
 */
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

public final class FormCardBinding implements LayoutBinding {
   public final CheckBox cbResolution;
   public final EditText etResolutionHeight;
   public final ImageView ivThumbnail;
   public final EditText etResolutionWidth;
   public final RadioButton rbAuto;
   public final RadioGroup rgMode;
   public final RadioButton rbCustom;
   public final SeekBar sbQuality;
   public final TextView tvSwitch;
   public final TextView tvOption;
   public final CardView rootCard;
   public final TextView tvQuality;
   public final TextView tvFileName;

   public FormCardBinding(CardView rootCard, CheckBox checkBox, EditText inputText, EditText secondInputText, ImageView iconView, RadioButton firstRadio, RadioButton secondRadio, RadioGroup radioGroup, SeekBar seekBar, TextView titleText, TextView subtitleText, TextView hintText, TextView footerText) {
      this.rootCard = rootCard;
      this.cbResolution = checkBox;
      // The first EditText parameter becomes the height field and the second becomes the width
      // field. Swapping the two arguments would exchange height and width without any error.
      this.etResolutionHeight = inputText;
      this.etResolutionWidth = secondInputText;
      this.ivThumbnail = iconView;
      this.rbAuto = firstRadio;
      this.rbCustom = secondRadio;
      this.rgMode = radioGroup;
      this.sbQuality = seekBar;
      // The four labels map by position: the title, subtitle, hint and footer parameters fill
      // tvFileName, tvQuality, tvOption and tvSwitch in that order.
      this.tvFileName = titleText;
      this.tvQuality = subtitleText;
      this.tvOption = hintText;
      this.tvSwitch = footerText;
   }

   @Override
   public View getRoot() {
      return this.rootCard;
   }
}
