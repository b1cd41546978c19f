/*
 * Sticker of zero size whose drawing, alpha read and alpha write each throw a NullPointerException
 * instead of doing any work.
 */
package app.sticker;

import android.graphics.Canvas;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;

public final class EmptySticker extends Sticker {
	@Override
	public final void draw(@NonNull Canvas canvas) {
		canvas.save();
		canvas.concat(matrix);
		throw null;
	}
	
	@Override
	public final int getAlpha() {
		throw null;
	}
	
	@Override
	public final int getHeight() {
		// With zero size, getCenter returns (0, 0) and every corner from getBoundPoints sits at
		// the origin.
		return 0;
	}
	
	@Override
	public final int getWidth() {
		return 0;
	}
	
	@NonNull
	@Override
	public final Sticker setAlpha(@IntRange(from = 0, to = 255) int alpha) {
		throw null;
	}
}
