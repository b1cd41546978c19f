/*
 * Carries the eleven views of the video compression options screen as final fields filled once by
 * the constructor; code reaches the checkboxes, quality bar and video list through them and shows
 * the tree via getRoot.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import binding.LayoutBinding;

/** The video compression options screen (layout a4): common switches, quality bar and the list of videos. */
public final class ActivityCompressVideoOptionsBinding implements LayoutBinding {
    public final ConstraintLayout rootLayout;
    public final FrameLayout adContainer;
    public final AppCompatCheckBox cbQuality;
    public final AppCompatCheckBox cbRemoveAudio;
    public final AppCompatCheckBox cbResolution;
    public final RecyclerView recyclerView;
    public final SeekBar sbQuality;
    public final Toolbar toolbar;
    public final View overlay;
    public final TextView tvQuality;
    public final TextView tvSummary;

    /**
     * Three AppCompatCheckBox and two TextView parameters sit side by side, so callers must pass
     * them in exactly this order; the compiler cannot catch, for example, cbQuality and
     * cbResolution swapped.
     */
    public ActivityCompressVideoOptionsBinding(ConstraintLayout rootLayout, FrameLayout adContainer,
            AppCompatCheckBox cbQuality, AppCompatCheckBox cbRemoveAudio, AppCompatCheckBox cbResolution,
            RecyclerView recyclerView, SeekBar sbQuality, Toolbar toolbar, View overlay, TextView tvQuality,
            TextView tvSummary) {
        this.rootLayout = rootLayout;
        this.adContainer = adContainer;
        this.cbQuality = cbQuality;
        this.cbRemoveAudio = cbRemoveAudio;
        this.cbResolution = cbResolution;
        this.recyclerView = recyclerView;
        this.sbQuality = sbQuality;
        this.toolbar = toolbar;
        this.overlay = overlay;
        this.tvQuality = tvQuality;
        this.tvSummary = tvSummary;
    }

    /**
     * Returns rootLayout widened to View; code needing ConstraintLayout methods reads the
     * rootLayout field instead.
     */
    @Override
    public View getRoot() {
        return rootLayout;
    }
}
