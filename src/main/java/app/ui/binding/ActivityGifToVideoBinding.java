/*
 * Holds the root and five info TextViews of the GIF to video screen as final fields set once by
 * the constructor; callers reach the views through the fields and show getRoot.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import binding.LayoutBinding;

/** The GIF to video screen: the info panel of the loaded GIF. */
public final class ActivityGifToVideoBinding implements LayoutBinding {
    public final ConstraintLayout root;
    public final TextView frameCountText;
    public final TextView widthText;
    public final TextView heightText;
    public final TextView pathText;
    public final TextView sizeText;

    /**
     * All five TextView parameters share one type, so only their order decides which view each
     * field names; a swap still compiles.
     */
    public ActivityGifToVideoBinding(ConstraintLayout root, TextView frameCountText, TextView widthText,
            TextView heightText, TextView pathText, TextView sizeText) {
        this.root = root;
        this.frameCountText = frameCountText;
        this.widthText = widthText;
        this.heightText = heightText;
        this.pathText = pathText;
        this.sizeText = sizeText;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
