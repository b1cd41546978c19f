/*
 * Groups the crop dialog's nine views in final fields that the constructor fills in its parameter
 * order; callers read the fields directly and use getRoot for the view to show.
 */
package app.ui;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import binding.LayoutBinding;

import com.isseiaoki.simplecropview.CropImageView;

/** The views of the crop dialog (R.layout.bc), set only by the constructor. */
public final class CropBinding implements LayoutBinding {
    public final ConstraintLayout rootView;
    public final CropImageView cropImageView;
    public final ImageView closeButton;
    public final ImageView doneButton;
    public final ConstraintLayout toolbarLayout;
    public final RecyclerView ratioList;
    public final ImageView rotateButton;
    public final ImageView transformButton;
    public final TextView titleText;

    /**
     * closeButton, doneButton, rotateButton and transformButton are all ImageView, so a swap of
     * any two compiles and wires the wrong button; references are kept as given, without null
     * checks.
     */
    public CropBinding(ConstraintLayout rootView, CropImageView cropImageView, ImageView closeButton,
            ImageView doneButton, ConstraintLayout toolbarLayout, RecyclerView ratioList,
            ImageView rotateButton, ImageView transformButton, TextView titleText) {
        this.rootView = rootView;
        this.cropImageView = cropImageView;
        this.closeButton = closeButton;
        this.doneButton = doneButton;
        this.toolbarLayout = toolbarLayout;
        this.ratioList = ratioList;
        this.rotateButton = rotateButton;
        this.transformButton = transformButton;
        this.titleText = titleText;
    }

    /**
     * Returning ConstraintLayout rather than a wider type spares callers holding this class a
     * cast.
     */
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
