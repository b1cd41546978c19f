package panel;

import android.view.View;

/**
 * A tool panel of the photo editor. The editor binds each panel's views once, opens the panel when
 * its tool is picked, offers it every back press and hands it the clicks of its views.
 */
public interface PanelListener extends View.OnClickListener {

    /** Opens the panel for its tool. */
    void showPanel();

    /** Takes the panel's views from the editor's binding and wires them; runs once, first. */
    void bindViews();

    /** Returns true when the panel handled the back press. */
    boolean onBackPressed();
}
