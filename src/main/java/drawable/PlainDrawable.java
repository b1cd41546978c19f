package drawable;

import android.graphics.drawable.Drawable;

import floatingmenu.Extension;

/**
 * Wrapper drawable with nothing to do on release.
 */
public final class PlainDrawable extends Extension {

    /**
     * Wraps parent without keeping anything else that needs releasing.
     */
    public PlainDrawable(Drawable parent) {
        super(parent);
    }

    /**
     * Intentionally empty, so releasing never touches the parent.
     */
    @Override
    public final void release() {
        // No-op
    }
}
