/*
 * Holds the views of one image compression result row exactly as they are handed to the
 * constructor. It finds no views and has no logic of its own. getRoot returns the outer card,
 * which is the view that gets attached to a list.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import binding.LayoutBinding;

/**
 * Views of one image compression result row (layout dc): the original and the compressed image
 * stacked in one card with a compare slider, their sizes and the bytes saved.
 */
public final class ItemBinding implements LayoutBinding {
    /**
     * The outer card. getRoot returns it, and every other field is a view inside it.
     */
    public final CardView root;
    /**
     * The inner card that frames the two stacked image containers. The original and the compressed
     * image sit one above the other inside it.
     */
    public final CardView imageCard;
    public final FrameLayout compressedContainer;
    public final FrameLayout originalContainer;
    public final ImageView compressedImage;
    public final ImageView originalImage;
    public final ProgressBar progressBar;
    public final SeekBar qualitySeekBar;
    public final TextView compressedDimensionsText;
    public final TextView compressedFileSizeText;
    public final TextView nameText;
    public final TextView originalDimensionsText;
    public final TextView originalFileSizeText;
    public final TextView savedSizeText;

    /**
     * Each view is stored as passed, with no null check. Several parameters share a type (two
     * FrameLayouts, two ImageViews, six TextViews), so a swapped pair still compiles but binds the
     * wrong views.
     */
    public ItemBinding(CardView root, CardView imageCard, FrameLayout compressedContainer, FrameLayout originalContainer, ImageView compressedImage, ImageView originalImage, ProgressBar progressBar, SeekBar qualitySeekBar, TextView compressedDimensionsText, TextView compressedFileSizeText, TextView nameText, TextView originalDimensionsText, TextView originalFileSizeText, TextView savedSizeText) {
        this.root = root;
        this.imageCard = imageCard;
        this.compressedContainer = compressedContainer;
        this.originalContainer = originalContainer;
        this.compressedImage = compressedImage;
        this.originalImage = originalImage;
        this.progressBar = progressBar;
        this.qualitySeekBar = qualitySeekBar;
        this.compressedDimensionsText = compressedDimensionsText;
        this.compressedFileSizeText = compressedFileSizeText;
        this.nameText = nameText;
        this.originalDimensionsText = originalDimensionsText;
        this.originalFileSizeText = originalFileSizeText;
        this.savedSizeText = savedSizeText;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
