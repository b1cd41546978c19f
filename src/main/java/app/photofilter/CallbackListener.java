package app.photofilter;

import android.graphics.Bitmap;

import app.editor.BitmapCallback;

import m8.o_2;

import n6.c2_2;
import n6.g2_2;

/**
 * $id selects the branch in c(). For onBitmapReady, target must be a Bitmap array with at least
 * one element.
 */
public final class CallbackListener implements BitmapCallback, o_2.a_2 {
	@Override
	public final void c(Object listener) {
		switch (this.$id) {
			case 1 : {
				c2_2 info = (c2_2) this.target;
				((g2_2.c_2) listener).S(info.e);
				break;
			}
			default :
				((o6.b_2) listener).w();
		}
	}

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
