/*
 * Keeps the thirteen views of the image compression options screen, from the mode radio buttons to
 * the quality bar and image list, in final fields the constructor sets once; getRoot returns the
 * top layout as a View.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import binding.LayoutBinding;

/**
 * Views of the image compression options screen (layout a2).
 */
public final class CompressImageOptionsBinding implements LayoutBinding {
    public final ConstraintLayout root;
    public final FrameLayout adContainer;
    public final AppCompatCheckBox cbQuality;
    public final AppCompatCheckBox cbResolution;
    public final RadioButton rbAuto;
    public final RadioButton rbCustom;
    public final RadioGroup rgMode;
    public final RecyclerView rvImages;
    public final SeekBar sbQuality;
    public final Toolbar toolbar;
    public final TextView tvAutoHint;
    public final TextView tvCompress;
    public final TextView tvQuality;

    /**
     * Parameters of one type (two checkboxes, two radio buttons, three TextViews) must arrive in
     * this order; a swap compiles and silently points a field at the wrong view. References are
     * stored without null checks.
     */
    public CompressImageOptionsBinding(ConstraintLayout root, FrameLayout adContainer, AppCompatCheckBox cbQuality, AppCompatCheckBox cbResolution, RadioButton rbAuto, RadioButton rbCustom, RadioGroup rgMode, RecyclerView rvImages, SeekBar sbQuality, Toolbar toolbar, TextView tvAutoHint, TextView tvCompress, TextView tvQuality) {
        this.root = root;
        this.adContainer = adContainer;
        this.cbQuality = cbQuality;
        this.cbResolution = cbResolution;
        this.rbAuto = rbAuto;
        this.rbCustom = rbCustom;
        this.rgMode = rgMode;
        this.rvImages = rvImages;
        this.sbQuality = sbQuality;
        this.toolbar = toolbar;
        this.tvAutoHint = tvAutoHint;
        this.tvCompress = tvCompress;
        this.tvQuality = tvQuality;
    }

    /**
     * Returns root widened to View; use the root field for ConstraintLayout methods.
     */
    @Override
    public View getRoot() {
        return root;
    }
}
