/*
 * Holds two LinearLayouts of an inflated header layout; getRoot returns rootLayout, and the
 * constructor's int argument is not stored.
 */
package include;

import android.view.View;
import android.widget.LinearLayout;

import binding.LayoutBinding;

/** Binding of the settings screen's header: the Wi-Fi transfer entry. */
public final class HeaderBinding implements LayoutBinding {
    public final LinearLayout rootLayout;
    public final LinearLayout headerLayout;

    public HeaderBinding(LinearLayout rootLayout, LinearLayout headerLayout, int unused) {
        this.rootLayout = rootLayout;
        this.headerLayout = headerLayout;
    }

    @Override
    public View getRoot() {
        return rootLayout;
    }
}
