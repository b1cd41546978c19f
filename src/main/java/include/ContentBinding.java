package include;

import android.view.View;
import android.widget.LinearLayout;

import binding.LayoutBinding;

/** Binding of an included layout: its root, shown or hidden as one block (a list's empty view). */
public final class ContentBinding implements LayoutBinding {
    public final LinearLayout root;

    public ContentBinding(LinearLayout root) {
        this.root = root;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
