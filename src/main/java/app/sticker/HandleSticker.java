/*
 * Drawable sticker used as a handle: it relays touch events to an optional listener and paints a
 * circle beneath its drawable.
 */
package app.sticker;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;

/**
 * Forwards the down, move and up touch callbacks to listener and ignores them while listener is null.
 */
public final class HandleSticker extends DrawableSticker implements StickerIconEvent {
	public String text;
	public StickerIconEvent listener;
	/**
	 * The circle centre is drawn in the canvas's current coordinates, not through the sticker
	 * matrix; the radius starts at 30.
	 */
	public float handleX, handleY, handleRadius = 30;
	public int iconType;
	
	public HandleSticker(Drawable drawable, int iconType, String text) {
		super(drawable);
		this.iconType = iconType;
		this.text = text;
	}
	
	@Override
	public final void onActionDown(StickerViewListener view, MotionEvent event) {
		if (listener != null) {
			listener.onActionDown(view, event);
		}
	}
	
	@Override
	public final void onActionMove(StickerViewListener view, MotionEvent event) {
		if (listener != null) {
			listener.onActionMove(view, event);
		}
	}
	
	@Override
	public final void onActionUp(StickerViewListener view, MotionEvent event) {
		if (listener != null) {
			listener.onActionUp(view, event);
		}
	}
	
	public final void drawHandle(Canvas canvas, Paint handlePaint) {
		canvas.drawCircle(handleX, handleY, handleRadius, handlePaint);
		// The circle is painted first, so the drawable appears on top of it.
		draw(canvas);
	}
}
