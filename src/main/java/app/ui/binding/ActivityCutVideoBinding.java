/*
 * Holds the three views of the cut/split/trim screen in final fields set once by the constructor;
 * getRoot returns the outer layout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import binding.LayoutBinding;
import net.miterex.recorderx.view.VideoSeekBar;

/** The cut/split/trim screen: the range seek bar and the frame strip under it. */
public final class ActivityCutVideoBinding implements LayoutBinding {
    public final ConstraintLayout root;
    public final LinearLayout thumbnailLayout;
    public final VideoSeekBar videoSeekBar;

    public ActivityCutVideoBinding(ConstraintLayout root, LinearLayout thumbnailLayout, VideoSeekBar videoSeekBar) {
        this.root = root;
        this.thumbnailLayout = thumbnailLayout;
        this.videoSeekBar = videoSeekBar;
    }

    /**
     * The root comes back as View; code needing ConstraintLayout methods uses the root field.
     */
    @Override
    public View getRoot() {
        return root;
    }
}
