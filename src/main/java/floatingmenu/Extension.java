package floatingmenu;

import android.graphics.drawable.Drawable;

// One item of the floating ball's menu: an icon and the action run when the item is tapped.
public class Extension {
    // Shown as the item's view in the menu.
    public final Drawable icon;

    public Extension(Drawable icon) {
        this.icon = icon;
    }

    // Called when the user taps the item. Menu items override it.
    public void onSelected() {
    }

    // Called when the item is dropped. Items holding resources override it.
    public void release() {
    }
}
