/*
 * Wraps a parent drawable and hands its release entirely to the held OverlayState, so a null
 * callback makes release throw.
 */
package drawable;

import android.graphics.drawable.Drawable;

import overlay.OverlayState;

import floatingmenu.Extension;

public final class ReleasingCallbackDrawable extends Extension {
    public final OverlayState callback;

    public ReleasingCallbackDrawable(Drawable parent, OverlayState callback) {
        super(parent);
        this.callback = callback;
    }

    @Override
    public final void release() {
        this.callback.release();
    }
}
