package app.ui.binding;

import android.view.View;
import binding.LayoutBinding;
import android.widget.Button;
import android.widget.LinearLayout;

/**
 * The guide's first page: a linear root with its "next" button.
 */
public final class GuideFirstPageBinding implements LayoutBinding {
    public final LinearLayout root;
    public final Button nextButton;

    public GuideFirstPageBinding(LinearLayout root, Button nextButton) {
        this.root = root;
        this.nextButton = nextButton;
    }

    @Override
    public View getRoot() {
        return this.root;
    }
}
