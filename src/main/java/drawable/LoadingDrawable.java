/*
 * Draws a turning arc spinner. Each run step moves the start angle 12 degrees and, while running,
 * schedules the next step about 16 ms later through the drawable's callback, so one full turn
 * takes 30 steps.
 */
package drawable;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;

/** A progress spinner: a three-quarter ring that turns while running. */
public final class LoadingDrawable extends Drawable implements Animatable, Runnable {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private float angle;
    private boolean running;

    public LoadingDrawable() {
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(6f);
        paint.setColor(0xFF2196F3);
    }

    @Override
    public void draw(Canvas canvas) {
        oval.set(getBounds());
        // Inset by the whole stroke width so the round-capped stroke stays inside the bounds; for
        // example, 100 px bounds give an 88 px oval.
        oval.inset(paint.getStrokeWidth(), paint.getStrokeWidth());
        canvas.drawArc(oval, angle, 270f, false, paint);
    }

    @Override
    public void start() {
        // The flag keeps a second start from queuing a second frame chain, which would double the
        // speed.
        if (!running) {
            running = true;
            scheduleSelf(this, SystemClock.uptimeMillis() + 16);
        }
    }

    @Override
    public void stop() {
        running = false;
        unscheduleSelf(this);
    }

    @Override
    public boolean isRunning() {
        return running;
    }

    @Override
    public void run() {
        // For example, 348 + 12 = 360 wraps to 0, keeping the angle within 0 to 359.
        angle = (angle + 12f) % 360f;
        invalidateSelf();
        if (running) {
            scheduleSelf(this, SystemClock.uptimeMillis() + 16);
        }
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
