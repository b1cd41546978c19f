package app.photofilter;

import android.graphics.Bitmap;

import callbacks.BitmapCallback;

/**
 * For onBitmapReady, target must be a Bitmap array with at least one element.
 */
public final class CallbackListener implements BitmapCallback {
	// Hands the finished bitmap to the waiting loader
	@Override
	public final void onBitmapReady(Bitmap bitmap) {
		((Bitmap[]) this.target)[0] = bitmap;
	}

	public CallbackListener(Object target, int $id) {
		this.$id = $id;
		this.target = target;
	}

	public final int $id;
	public final Object target;
}
