/*
 * Holds the views of a text editing screen: a PhotoEditText input, a bold checkbox, icons, four
 * lists, two scroll views, style bars with labels, a CarouselPicker and a divider. The constructor
 * stores each reference unchecked in a final field, and getRoot returns the root ConstraintLayout.
 */
package app.ui;

import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import binding.LayoutBinding;

import com.garnevio.photo.editor.feature.text.PhotoEditText;
import com.garnevio.photo.editor.widget.CarouselPicker;

public final class TextEditBinding implements LayoutBinding {
  public final ConstraintLayout rootView;
  /**
   * The editable text field, typed as the app's PhotoEditText rather than a plain EditText.
   */
  public final PhotoEditText textInput;
  public final CheckBox boldCheckBox;
  public final FrameLayout inputFrame;
  public final ImageView alignIcon;
  public final ImageView backgroundIcon;
  public final ImageView cancelIcon;
  public final ImageView colorIcon;
  public final ImageView confirmIcon;
  public final ImageView fontIcon;
  public final ImageView keyboardIcon;
  public final ImageView shadowIcon;
  public final ImageView strokeIcon;
  public final LinearLayout optionRow;
  /**
   * Four adjacent RecyclerViews: colorList, effectList, fontList and styleList.
   */
  public final RecyclerView colorList;
  public final RecyclerView effectList;
  public final RecyclerView fontList;
  public final RecyclerView styleList;
  public final ScrollView optionScroll;
  public final ScrollView previewScroll;
  public final LinearLayout styleRow;
  public final TextView alignLabel;
  /**
   * backgroundBar, opacityBar, shadowBar, sizeBar, spacingBar and strokeBar each have a TextView
   * label of the same prefix. alignLabel, colorLabel and fontLabel have no matching bar.
   */
  public final SeekBar backgroundBar;
  public final TextView backgroundLabel;
  public final SeekBar opacityBar;
  public final SeekBar shadowBar;
  public final TextView colorLabel;
  public final SeekBar sizeBar;
  public final SeekBar spacingBar;
  public final SeekBar strokeBar;
  public final TextView fontLabel;
  public final TextView opacityLabel;
  public final CarouselPicker carouselPicker;
  public final TextView shadowLabel;
  public final TextView sizeLabel;
  public final TextView spacingLabel;
  public final TextView strokeLabel;
  /**
   * A plain View, set like every other field and not inflated here.
   */
  public final View divider;

  /**
   * Thirty-eight parameters, many in runs of one type: eight ImageView icons, four RecyclerViews,
   * two ScrollViews, and mixed SeekBar and TextView runs. Arguments must follow the declared order
   * exactly, because a swap between views of the same type compiles and binds the wrong view. Null
   * arguments are stored as given.
   */
  public TextEditBinding(ConstraintLayout rootView, PhotoEditText textInput,
      CheckBox boldCheckBox, FrameLayout inputFrame, ImageView alignIcon,
      ImageView backgroundIcon, ImageView cancelIcon, ImageView colorIcon,
      ImageView confirmIcon, ImageView fontIcon, ImageView keyboardIcon,
      ImageView shadowIcon, ImageView strokeIcon, LinearLayout optionRow,
      RecyclerView colorList, RecyclerView effectList, RecyclerView fontList,
      RecyclerView styleList, ScrollView optionScroll, ScrollView previewScroll,
      LinearLayout styleRow, TextView alignLabel, SeekBar backgroundBar,
      TextView backgroundLabel, SeekBar opacityBar, SeekBar shadowBar,
      TextView colorLabel, SeekBar sizeBar, SeekBar spacingBar, SeekBar strokeBar,
      TextView fontLabel, TextView opacityLabel, CarouselPicker carouselPicker,
      TextView shadowLabel, TextView sizeLabel, TextView spacingLabel,
      TextView strokeLabel, View divider) {
    this.rootView = rootView;
    this.textInput = textInput;
    this.boldCheckBox = boldCheckBox;
    this.inputFrame = inputFrame;
    this.alignIcon = alignIcon;
    this.backgroundIcon = backgroundIcon;
    this.cancelIcon = cancelIcon;
    this.colorIcon = colorIcon;
    this.confirmIcon = confirmIcon;
    this.fontIcon = fontIcon;
    this.keyboardIcon = keyboardIcon;
    this.shadowIcon = shadowIcon;
    this.strokeIcon = strokeIcon;
    this.optionRow = optionRow;
    this.colorList = colorList;
    this.effectList = effectList;
    this.fontList = fontList;
    this.styleList = styleList;
    this.optionScroll = optionScroll;
    this.previewScroll = previewScroll;
    this.styleRow = styleRow;
    this.alignLabel = alignLabel;
    this.backgroundBar = backgroundBar;
    this.backgroundLabel = backgroundLabel;
    this.opacityBar = opacityBar;
    this.shadowBar = shadowBar;
    this.colorLabel = colorLabel;
    this.sizeBar = sizeBar;
    this.spacingBar = spacingBar;
    this.strokeBar = strokeBar;
    this.fontLabel = fontLabel;
    this.opacityLabel = opacityLabel;
    this.carouselPicker = carouselPicker;
    this.shadowLabel = shadowLabel;
    this.sizeLabel = sizeLabel;
    this.spacingLabel = spacingLabel;
    this.strokeLabel = strokeLabel;
    this.divider = divider;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }
}
