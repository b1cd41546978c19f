package app.ui.binding;

import android.view.View;
import binding.LayoutBinding;
import android.widget.Button;
import android.widget.LinearLayout;

/**
 * The guide's second page: a linear root with its "done" button.
 */
public final class GuideSecondPageBinding implements LayoutBinding {
    public final LinearLayout root;
    public final Button doneButton;

    public GuideSecondPageBinding(LinearLayout root, Button doneButton) {
        this.root = root;
        this.doneButton = doneButton;
    }

    @Override
    public View getRoot() {
        return this.root;
    }
}
