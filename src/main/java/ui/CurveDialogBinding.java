/*
 * Holds the views of the curves dialog in final fields, so callers reach them directly instead of
 * looking each one up. The constructor takes all thirteen views in a fixed order and stores each
 * one as given. getRoot hands back the outermost layout for the LayoutBinding contract.
 */
package ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import binding.LayoutBinding;

import com.garnevio.photo.editor.widget.CurvesView;
import com.garnevio.photo.editor.widget.HistogramView;

/**
 * Final references to the views of the curves dialog (R.layout.bd), set only by the constructor.
 */
public final class CurveDialogBinding implements LayoutBinding {
    /**
     * rootView and contentLayout are both ConstraintLayout; only rootView is returned by getRoot.
     */
    public final ConstraintLayout rootView;
    public final ConstraintLayout contentLayout;
    public final CurvesView curvesView;
    public final FrameLayout imageContainer;
    public final HistogramView histogramView;
    public final ImageView closeButton;
    public final ImageView previewImage;
    public final ImageView confirmButton;
    public final ImageView blueButton;
    public final ImageView greenButton;
    public final ImageView redButton;
    public final ImageView resetButton;
    public final ImageView rgbButton;

    /**
     * Arguments are positional, and nine of them are ImageView. Swapping two of those still
     * compiles but binds the wrong view, so callers must keep this exact order.
     */
    public CurveDialogBinding(ConstraintLayout rootView, ConstraintLayout contentLayout,
            CurvesView curvesView, FrameLayout imageContainer, HistogramView histogramView,
            ImageView closeButton, ImageView previewImage, ImageView confirmButton,
            ImageView blueButton, ImageView greenButton, ImageView redButton,
            ImageView resetButton, ImageView rgbButton) {
        this.rootView = rootView;
        this.contentLayout = contentLayout;
        this.curvesView = curvesView;
        this.imageContainer = imageContainer;
        this.histogramView = histogramView;
        this.closeButton = closeButton;
        this.previewImage = previewImage;
        this.confirmButton = confirmButton;
        this.blueButton = blueButton;
        this.greenButton = greenButton;
        this.redButton = redButton;
        this.resetButton = resetButton;
        this.rgbButton = rgbButton;
    }

    @Override
    public final View getRoot() {
        return rootView;
    }
}
