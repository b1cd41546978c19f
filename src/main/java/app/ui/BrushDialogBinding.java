/*
 * Holds the brush dialog's five views as final fields, so a caller builds it once from views it
 * has already found and then reads them directly; getRoot hands back the top layout.
 */
package app.ui;

import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import binding.LayoutBinding;

import com.garnevio.photo.editor.feature.draw.colored.ColoredImageView;

/** The views of the brush dialogs (R.layout.bb), set only by the constructor. */
public final class BrushDialogBinding implements LayoutBinding {
    public final ConstraintLayout rootView;
    public final ColoredImageView coloredImage;
    public final ImageView preview;
    public final RecyclerView recycler;
    public final SeekBar seekBar;

    /**
     * Each reference is stored as given, with no null check, so a missing view only shows up when
     * its field is used.
     */
    public BrushDialogBinding(ConstraintLayout rootView, ColoredImageView coloredImage, ImageView preview,
            RecyclerView recycler, SeekBar seekBar) {
        this.rootView = rootView;
        this.coloredImage = coloredImage;
        this.preview = preview;
        this.recycler = recycler;
        this.seekBar = seekBar;
    }

    /**
     * The ConstraintLayout return type lets callers holding this class use layout methods on the
     * root without a cast.
     */
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
