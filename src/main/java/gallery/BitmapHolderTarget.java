/*
 * Captures the delivered bitmap into slot 0 of the caller's array, overwriting any earlier one.
 */
package gallery;

import android.graphics.Bitmap;

import callbacks.BitmapCallback;

public final class BitmapHolderTarget implements BitmapCallback {

	public final Bitmap[] bitmaps;

	public BitmapHolderTarget(Bitmap[] bitmaps_) {
		bitmaps = bitmaps_;
	}

	@Override
	public void onBitmapReady(Bitmap bitmap) {
		bitmaps[0] = bitmap;
	}
}
