package net.miterex.recorderx.component;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Canvas drawn on with a finger, over the screen being recorded. Each stroke is kept, so strokes
 * can be undone and redone; the eraser clears what it crosses.
 */
public class PaletteView extends View {

    public enum Mode {
        DRAW, ERASER
    }

    /** Told whenever the undo or redo stack changes. */
    public interface PaletteListener {
        void onPaletteChanged();
    }

    /** One finished stroke: its path and the paint it was drawn with. */
    public static final class Stroke {
        public final Path path;
        public final Paint paint;

        Stroke(Path path, Paint paint) {
            this.path = path;
            this.paint = paint;
        }
    }

    /** Strokes on the canvas, oldest first. */
    public final List<Stroke> undoStack = new ArrayList<>();
    /** Undone strokes, the most recently undone last. */
    public final List<Stroke> redoStack = new ArrayList<>();

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
    private final float penWidth;
    private final float eraserWidth;
    private PaletteListener callback;
    private Path path;
    private float lastX;
    private float lastY;
    private Bitmap buffer;
    private Canvas bufferCanvas;

    public PaletteView(Context context) {
        this(context, null);
    }

    public PaletteView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        penWidth = 4 * density;
        eraserWidth = 24 * density;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setColor(Color.RED);
        paint.setStrokeWidth(penWidth);
    }

    public void setCallback(PaletteListener callback) {
        this.callback = callback;
    }

    public void setMode(Mode mode) {
        if (mode == Mode.ERASER) {
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            paint.setStrokeWidth(eraserWidth);
        } else {
            paint.setXfermode(null);
            paint.setStrokeWidth(penWidth);
        }
    }

    /** Removes every stroke; nothing is left to undo or redo. */
    public void clear() {
        undoStack.clear();
        redoStack.clear();
        redraw();
        changed();
    }

    public void undo() {
        if (!undoStack.isEmpty()) {
            redoStack.add(undoStack.remove(undoStack.size() - 1));
            redraw();
            changed();
        }
    }

    public void redo() {
        if (!redoStack.isEmpty()) {
            undoStack.add(redoStack.remove(redoStack.size() - 1));
            redraw();
            changed();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                path = new Path();
                path.moveTo(x, y);
                lastX = x;
                lastY = y;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (path == null) {
                    return false;
                }
                path.quadTo(lastX, lastY, (x + lastX) / 2, (y + lastY) / 2);
                lastX = x;
                lastY = y;
                if (ensureBuffer()) {
                    bufferCanvas.drawPath(path, paint);
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
                if (path == null) {
                    return false;
                }
                path.lineTo(x, y);
                // A new stroke ends what could be redone.
                undoStack.add(new Stroke(path, new Paint(paint)));
                redoStack.clear();
                path = null;
                redraw();
                changed();
                return true;
            default:
                return false;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (buffer != null) {
            canvas.drawBitmap(buffer, 0, 0, null);
        }
    }

    /** The off-screen bitmap the strokes are drawn into; false while the view has no size. */
    private boolean ensureBuffer() {
        if (buffer == null) {
            if (getWidth() <= 0 || getHeight() <= 0) {
                return false;
            }
            buffer = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
            bufferCanvas = new Canvas(buffer);
        }
        return true;
    }

    /** Draws the kept strokes again, in order, on a cleared buffer. */
    private void redraw() {
        if (ensureBuffer()) {
            buffer.eraseColor(Color.TRANSPARENT);
            for (Stroke stroke : undoStack) {
                bufferCanvas.drawPath(stroke.path, stroke.paint);
            }
        }
        invalidate();
    }

    private void changed() {
        if (callback != null) {
            callback.onPaletteChanged();
        }
    }
}
