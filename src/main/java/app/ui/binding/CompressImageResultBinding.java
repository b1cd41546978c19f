/*
 * Keeps the six views of the image compression results screen as final fields set once by the
 * constructor; getRoot returns the top layout as a View.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import binding.LayoutBinding;

/**
 * Views of the image compression results screen (layout a3).
 */
public final class CompressImageResultBinding implements LayoutBinding {
    public final ConstraintLayout root;
    public final FrameLayout adContainer;
    public final RecyclerView recyclerView;
    public final Toolbar toolbar;
    public final TextView continueButton;
    public final TextView doneButton;

    /**
     * continueButton and doneButton are both TextView, so their argument order alone decides which
     * field names which button.
     */
    public CompressImageResultBinding(ConstraintLayout root, FrameLayout adContainer, RecyclerView recyclerView, Toolbar toolbar, TextView continueButton, TextView doneButton) {
        this.root = root;
        this.adContainer = adContainer;
        this.recyclerView = recyclerView;
        this.toolbar = toolbar;
        this.continueButton = continueButton;
        this.doneButton = doneButton;
    }

    /**
     * Code needing ConstraintLayout methods reads the root field rather than this View.
     */
    @Override
    public View getRoot() {
        return root;
    }
}
