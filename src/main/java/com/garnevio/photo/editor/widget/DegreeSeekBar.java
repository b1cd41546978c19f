/*
 * Turns sideways drags into whole-degree steps on a ruler. onTouchEvent adds finger movement to a
 * pixel offset, and each full spacing of that offset becomes one degree, clamped to the range.
 * onDraw places a dot for every degree relative to the current one, so the value under the centre
 * is currentDegrees. The listener hears onScrollStart on touch down, onScroll only when the value
 * changes, and onScrollEnd on lift or cancel.
 */
package com.garnevio.photo.editor.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A horizontal ruler: a row of points, one per degree, that a finger drags sideways. The value
 * under the centre is shown above it and reported to the {@link ScrollingListener}, kept within
 * the range of {@link #setDegreeRange}.
 */
public class DegreeSeekBar extends View {

    /** Receives the drags of the ruler. */
    public interface ScrollingListener {
        void onScrollStart();

        void onScroll(int degrees);

        void onScrollEnd();
    }

    private final Paint pointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float spacing;
    private int centerTextColor = Color.WHITE;
    private int minDegrees = -45;
    private int maxDegrees = 45;
    private int currentDegrees;
    private float dragOffset;
    private float lastX;
    private ScrollingListener scrollingListener;

    public DegreeSeekBar(Context context) {
        this(context, null);
    }

    public DegreeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        // One degree per 8 dp of drag; at density 2 that is 16 px.
        spacing = 8f * density;
        pointPaint.setColor(Color.GRAY);
        pointPaint.setStrokeWidth(2f * density);
        textPaint.setColor(Color.GRAY);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(12f * density);
    }

    public void setCenterTextColor(int color) {
        centerTextColor = color;
        invalidate();
    }

    public void setTextColor(int color) {
        textPaint.setColor(color);
        invalidate();
    }

    public void setPointColor(int color) {
        pointPaint.setColor(color);
        invalidate();
    }

    public void setDegreeRange(int min, int max) {
        minDegrees = min;
        maxDegrees = max;
        // Re-clamps the current value into the new range.
        setCurrentDegrees(currentDegrees);
    }

    public void setScrollingListener(ScrollingListener listener) {
        scrollingListener = listener;
    }

    /** Moves the ruler to {@code degrees} (kept in range) without telling the listener. */
    public void setCurrentDegrees(int degrees) {
        currentDegrees = Math.max(minDegrees, Math.min(maxDegrees, degrees));
        dragOffset = 0;
        invalidate();
    }

    public int getCurrentDegrees() {
        return currentDegrees;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                dragOffset = 0;
                if (scrollingListener != null) {
                    scrollingListener.onScrollStart();
                }
                return true;
            case MotionEvent.ACTION_MOVE: {
                // Moving the finger left makes the offset positive and raises the degrees, so the
                // ruler follows the finger.
                dragOffset += lastX - event.getX();
                lastX = event.getX();
                // The cast truncates toward zero and the remainder stays in dragOffset. With 16 px
                // spacing, 40 px to the left gives 2 steps and keeps 8 px; 40 px to the right
                // gives -2 and keeps -8.
                int steps = (int) (dragOffset / spacing);
                if (steps != 0) {
                    dragOffset -= steps * spacing;
                    // At a range limit the steps are still consumed, so pushing past the end does
                    // not build up an offset that must be unwound.
                    int degrees = Math.max(minDegrees, Math.min(maxDegrees, currentDegrees + steps));
                    if (degrees != currentDegrees) {
                        currentDegrees = degrees;
                        if (scrollingListener != null) {
                            scrollingListener.onScroll(currentDegrees);
                        }
                    }
                    invalidate();
                }
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Any partial step left at release is dropped.
                dragOffset = 0;
                invalidate();
                if (scrollingListener != null) {
                    scrollingListener.onScrollEnd();
                }
                return true;
            default:
                return true;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerX = getWidth() / 2f;
        float pointY = getHeight() * 0.75f;
        for (int degrees = minDegrees; degrees <= maxDegrees; degrees++) {
            // The current degree sits at the centre, and dots that fall off either edge are
            // skipped.
            float x = centerX + (degrees - currentDegrees) * spacing;
            if (x < 0 || x > getWidth()) {
                continue;
            }
            // Every fifth degree gets a dot twice as large. Negative multiples of 5 count too,
            // since their remainder is also 0.
            float radius = degrees % 5 == 0 ? pointPaint.getStrokeWidth() : pointPaint.getStrokeWidth() / 2f;
            canvas.drawCircle(x, pointY, radius, pointPaint);
        }
        // The centre label is drawn in centerTextColor, and the paint's own colour is put back
        // afterwards.
        int color = textPaint.getColor();
        textPaint.setColor(centerTextColor);
        canvas.drawText(String.valueOf(currentDegrees), centerX, getHeight() * 0.4f, textPaint);
        textPaint.setColor(color);
    }
}
