/*
 * Keeps the aspect-ratio dialog's seven views, including a nested ratioContainer, the
 * DegreeSeekBar and the ratio list, as final fields for direct access; getRoot returns the outer
 * layout.
 */
package app.ui;

import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import binding.LayoutBinding;

import com.garnevio.photo.editor.widget.DegreeSeekBar;

/** The views of the aspect-ratio dialog (R.layout.bg), set only by the constructor. */
public final class RatioBinding implements LayoutBinding {
    public final ConstraintLayout rootView;
    public final ConstraintLayout ratioContainer;
    public final FrameLayout frame;
    public final ImageView backgroundView;
    public final ImageView imageView;
    public final RecyclerView ratioList;
    public final DegreeSeekBar degreeSeekBar;

    /**
     * backgroundView and imageView are both ImageView, and rootView and ratioContainer both
     * ConstraintLayout, so swapped arguments compile but bind the wrong view.
     */
    public RatioBinding(ConstraintLayout rootView, ConstraintLayout ratioContainer, FrameLayout frame,
            ImageView backgroundView, ImageView imageView, RecyclerView ratioList,
            DegreeSeekBar degreeSeekBar) {
        this.rootView = rootView;
        this.ratioContainer = ratioContainer;
        this.frame = frame;
        this.backgroundView = backgroundView;
        this.imageView = imageView;
        this.ratioList = ratioList;
        this.degreeSeekBar = degreeSeekBar;
    }

    /**
     * The ConstraintLayout return type spares callers a cast.
     */
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
