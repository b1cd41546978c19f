package binding;

import android.view.View;

/** A hand-built view binding: holds the views of one inflated layout. */
public interface LayoutBinding {

    /** The root view of the inflated layout. */
    View getRoot();
}
