/*
 * Sticker that draws a Drawable at its intrinsic size under the sticker matrix. Size and alpha are
 * read from and written to the drawable itself.
 */
package app.sticker;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;

public class DrawableSticker extends Sticker {
	public Drawable drawable;
	public Rect bounds;
	
	@Override
	public final void draw(@NonNull Canvas canvas) {
		// Saving and restoring the canvas keeps the sticker matrix from affecting later drawing on
		// the same canvas.
		canvas.save();
		canvas.concat(matrix);
		drawable.setBounds(bounds);
		drawable.draw(canvas);
		canvas.restore();
	}
	
	public DrawableSticker(Drawable drawable) {
		this.drawable = drawable;
		// Bounds are taken once, here, from the intrinsic size. A drawable without an intrinsic
		// size reports -1, which gives an empty rect.
		bounds = new Rect(0, 0, getWidth(), getHeight());
	}
	
	@Override
	public final int getAlpha() {
		return drawable.getAlpha();
	}
	
	@Override
	public final int getHeight() {
		return drawable.getIntrinsicHeight();
	}
	
	@Override
	public final int getWidth() {
		return drawable.getIntrinsicWidth();
	}
	
	@NonNull
	@Override
	public final Sticker setAlpha(@IntRange(from = 0, to = 255) int alpha) {
		drawable.setAlpha(alpha);
		return this;
	}
}
