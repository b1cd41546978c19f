/*
 * Holds the views of one video row on the compression options screen as given to its constructor,
 * with no lookup or logic. getRoot returns the outer card so the row can be attached to its
 * parent.
 */
package app.ui.binding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import binding.LayoutBinding;

/** One video row of the compression options screen (layout dd). */
public final class ItemCompressVideoOptionsBinding implements LayoutBinding {
    /**
     * The outer card, returned by getRoot. All other fields are views inside it.
     */
    public final CardView rootLayout;
    public final CheckBox cbRemoveAudio;
    public final CheckBox cbResolution;
    public final EditText etResolutionHeight;
    public final EditText etResolutionWidth;
    public final ImageView ivThumbnail;
    public final RadioGroup radioGroup;
    public final SeekBar sbQuality;
    public final TextView tvFileName;
    public final TextView tvOption;
    public final TextView tvQuality;
    public final TextView tvSwitch;

    /**
     * Arguments are stored unchecked, in the same order as the fields. A swapped pair of
     * same-typed views, such as the two resolution fields or any of the four TextViews, would
     * compile and bind the wrong views.
     */
    public ItemCompressVideoOptionsBinding(CardView rootLayout, CheckBox cbRemoveAudio, CheckBox cbResolution,
            EditText etResolutionHeight, EditText etResolutionWidth, ImageView ivThumbnail, RadioGroup radioGroup,
            SeekBar sbQuality, TextView tvFileName, TextView tvOption, TextView tvQuality, TextView tvSwitch) {
        this.rootLayout = rootLayout;
        this.cbRemoveAudio = cbRemoveAudio;
        this.cbResolution = cbResolution;
        this.etResolutionHeight = etResolutionHeight;
        this.etResolutionWidth = etResolutionWidth;
        this.ivThumbnail = ivThumbnail;
        this.radioGroup = radioGroup;
        this.sbQuality = sbQuality;
        this.tvFileName = tvFileName;
        this.tvOption = tvOption;
        this.tvQuality = tvQuality;
        this.tvSwitch = tvSwitch;
    }

    @Override
    public View getRoot() {
        return rootLayout;
    }
}
