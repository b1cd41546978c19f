package app.ui.binding;

import android.view.View;
import binding.LayoutBinding;
import android.widget.FrameLayout;

/**
 * The first-run guide: two pages stacked in a frame root; the second starts invisible.
 */
public final class GuideBinding implements LayoutBinding {
    public final FrameLayout root;
    public final GuideFirstPageBinding firstPage;
    public final GuideSecondPageBinding secondPage;

    public GuideBinding(FrameLayout root, GuideFirstPageBinding firstPage, GuideSecondPageBinding secondPage) {
        this.root = root;
        this.firstPage = firstPage;
        this.secondPage = secondPage;
    }

    @Override
    public View getRoot() {
        return this.root;
    }
}
