package app.sticker;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;

/**
 * Forwards the c, d and i touch callbacks to listener and ignores them while listener is null.
 */
public final class HandleSticker extends DrawableSticker implements t5.a_2 {
	public String text;
	public t5.a_2 listener;
	public float handleX, handleY, handleRadius = 30;
	public int iconType;
	
	public HandleSticker(Drawable drawable, int iconType, String text) {
		super(drawable);
		this.iconType = iconType;
		this.text = text;
	}
	
	@Override
	public final void c(StickerViewListener view, MotionEvent event) {
		if (listener != null) {
			listener.c(view, event);
		}
	}
	
	@Override
	public final void d(StickerViewListener view, MotionEvent event) {
		if (listener != null) {
			listener.d(view, event);
		}
	}
	
	@Override
	public final void i(StickerViewListener view, MotionEvent event) {
		if (listener != null) {
			listener.i(view, event);
		}
	}
	
	public final void drawHandle(Canvas canvas, Paint handlePaint) {
		// The circle is drawn without this sticker's matrix at handleX and handleY, before the
		// icon, which draw() maps through the matrix.
		canvas.drawCircle(handleX, handleY, handleRadius, handlePaint);
		draw(canvas);
	}
}
