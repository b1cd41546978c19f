/*
 * Binds the sticker eraser screen's twelve views: inflate builds the layout, looks each view up by
 * id from its root and passes them to the constructor, which keeps them in final fields. Callers
 * then read the fields and attach getRoot() wherever the screen is shown.
 */
package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import binding.LayoutBinding;

import net.miterex.recorderx.R;

/** The views of the sticker eraser screen (R.layout.photo_editor_sticker_erase), set only by the constructor. */
public final class StickerEraseBinding implements LayoutBinding {
    public final LinearLayout rootView;
    public final LinearLayout toolbarLayout;
    public final ImageView undoButton;
    public final ImageView redoButton;
    public final RelativeLayout imageContainer;
    public final SeekBar offsetSeekBar;
    public final TextView offsetText;
    public final TextView offsetLabelText;
    public final TextView offsetValueText;
    public final SeekBar radiusSeekBar;
    public final TextView radiusText;
    public final SeekBar thresholdSeekBar;

    /**
     * Many parameters share a type (three SeekBars, four TextViews, two ImageViews), so this order
     * must match the argument order in inflate; a swap compiles and silently wires the wrong view.
     */
    public StickerEraseBinding(LinearLayout rootView, LinearLayout toolbarLayout, ImageView undoButton,
            ImageView redoButton, RelativeLayout imageContainer, SeekBar offsetSeekBar, TextView offsetText,
            TextView offsetLabelText, TextView offsetValueText, SeekBar radiusSeekBar, TextView radiusText,
            SeekBar thresholdSeekBar) {
        this.rootView = rootView;
        this.toolbarLayout = toolbarLayout;
        this.undoButton = undoButton;
        this.redoButton = redoButton;
        this.imageContainer = imageContainer;
        this.offsetSeekBar = offsetSeekBar;
        this.offsetText = offsetText;
        this.offsetLabelText = offsetLabelText;
        this.offsetValueText = offsetValueText;
        this.radiusSeekBar = radiusSeekBar;
        this.radiusText = radiusText;
        this.thresholdSeekBar = thresholdSeekBar;
    }

    /** Inflates the layout and binds its views. */
    public static StickerEraseBinding inflate(LayoutInflater inflater) {
        // A null parent with attachToRoot false returns the inflated root unattached, and its
        // layout_ attributes are not resolved against any parent; the caller must add it to a
        // container itself.
        View view = inflater.inflate(R.layout.photo_editor_sticker_erase, null, false);
        // Each findViewById searches the inflated tree; an id missing from the layout yields null
        // and leaves that field null, while a view of another type fails its cast here with
        // ClassCastException.
        return new StickerEraseBinding((LinearLayout) view,
                (LinearLayout) view.findViewById(R.id.se_toolbar), (ImageView) view.findViewById(R.id.se_undo),
                (ImageView) view.findViewById(R.id.se_redo), (RelativeLayout) view.findViewById(R.id.se_image_container),
                (SeekBar) view.findViewById(R.id.se_offset_bar), (TextView) view.findViewById(R.id.se_offset_text),
                (TextView) view.findViewById(R.id.se_offset_label), (TextView) view.findViewById(R.id.se_offset_value),
                (SeekBar) view.findViewById(R.id.se_radius_bar), (TextView) view.findViewById(R.id.se_radius_text),
                (SeekBar) view.findViewById(R.id.se_threshold_bar));
    }

    /**
     * Returning LinearLayout lets callers holding this class use layout methods without a cast.
     */
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
}
