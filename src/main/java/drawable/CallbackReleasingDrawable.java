package drawable;

import android.graphics.drawable.Drawable;

import overlay.OverlayState;

import floatingmenu.Extension;

/**
 * Wrapper drawable that forwards its release to the given callback.
 */
public final class CallbackReleasingDrawable extends Extension {

	public final OverlayState callback;

	/**
	 * A null callback makes release() throw NullPointerException.
	 */
	public CallbackReleasingDrawable(Drawable parent, OverlayState callback) {
		super(parent);
		this.callback = callback;
	}

	@Override
	public final void release() {
		// Releasing this wrapper only delegates to the callback.
		callback.release();
	}
}
