package drawing;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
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
import java.util.Stack;

/**
 * Freehand drawing layer over the photo. Each finished stroke goes onto {@link #strokes} and, as a
 * group of one, onto {@link #undoStack}; a new stroke empties {@link #redoStack}. Eraser strokes
 * clear what the earlier strokes drew, never the photo. {@link #drawOnto} bakes the strokes into a
 * copy of a bitmap shown at this view's size.
 */
public class BrushCanvas extends View {

    /** One drawn path with the paint it was drawn with. */
    public static final class BrushStroke {
        public final Path path;
        public final Paint paint;

        public BrushStroke(Path path, Paint paint) {
            this.path = path;
            this.paint = paint;
        }
    }

    public final Stack<BrushStroke> strokes = new Stack<>();
    public final Stack<List<BrushStroke>> undoStack = new Stack<>();
    public final Stack<List<BrushStroke>> redoStack = new Stack<>();
    public CanvasListener canvasListener;
    /** Touches draw only while this is true. */
    public boolean drawingEnabled;

    public float brushSize = 25f;
    public float eraserSize = 50f;
    public int opacity = 255;
    public int color = Color.BLACK;
    public boolean eraserMode;
    public boolean neon;

    private Path currentPath;
    private Paint currentPaint;
    private float lastX, lastY;

    public BrushCanvas(Context context) {
        this(context, null);
    }

    public BrushCanvas(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayerType(LAYER_TYPE_SOFTWARE, null);
    }

    public void setBrushSize(float size) {
        brushSize = size;
        eraserMode = false;
    }

    public void setBrushEraserSize(float size) {
        eraserSize = size;
    }

    /** Opacity 0..255 of the next strokes. */
    public void setPaintOpacity(int alpha) {
        opacity = alpha;
    }

    public void setBrushColor(int color) {
        this.color = color;
        eraserMode = false;
    }

    /** Next strokes erase (true) or draw (false). */
    public void setEraserMode(boolean eraser) {
        eraserMode = eraser;
    }

    /** Next strokes glow around their colour (neon) or are plain. */
    public void setNeon(boolean neon) {
        this.neon = neon;
    }

    /** Drops every stroke and the undo/redo history. */
    public void clear() {
        strokes.clear();
        undoStack.clear();
        redoStack.clear();
        currentPath = null;
        invalidate();
    }

    private Paint newPaint() {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        if (eraserMode) {
            paint.setStrokeWidth(eraserSize);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        } else {
            paint.setStrokeWidth(brushSize);
            paint.setColor(color);
            paint.setAlpha(opacity);
            if (neon) {
                paint.setMaskFilter(new BlurMaskFilter(brushSize / 2f, BlurMaskFilter.Blur.SOLID));
            }
        }
        return paint;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!drawingEnabled) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                currentPath = new Path();
                currentPaint = newPaint();
                currentPath.moveTo(x, y);
                break;
            case MotionEvent.ACTION_MOVE:
                if (currentPath != null) {
                    currentPath.quadTo(lastX, lastY, (x + lastX) / 2, (y + lastY) / 2);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (currentPath != null) {
                    currentPath.lineTo(x, y);
                    BrushStroke stroke = new BrushStroke(currentPath, currentPaint);
                    currentPath = null;
                    strokes.push(stroke);
                    List<BrushStroke> group = new ArrayList<>();
                    group.add(stroke);
                    undoStack.push(group);
                    redoStack.clear();
                    if (canvasListener != null) {
                        canvasListener.refreshBrush(this);
                    }
                }
                break;
            default:
                return true;
        }
        lastX = x;
        lastY = y;
        invalidate();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int layer = canvas.saveLayer(null, null);
        drawStrokes(canvas);
        if (currentPath != null) {
            canvas.drawPath(currentPath, currentPaint);
        }
        canvas.restoreToCount(layer);
    }

    private void drawStrokes(Canvas canvas) {
        for (BrushStroke stroke : strokes) {
            canvas.drawPath(stroke.path, stroke.paint);
        }
    }

    /**
     * Returns a mutable copy of {@code bitmap} with the strokes drawn on it, mapped from this
     * view's size to the bitmap's.
     */
    public Bitmap drawOnto(Bitmap bitmap) {
        Bitmap result = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        Bitmap layer = Bitmap.createBitmap(result.getWidth(), result.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas layerCanvas = new Canvas(layer);
        if (getWidth() > 0 && getHeight() > 0) {
            layerCanvas.scale((float) result.getWidth() / getWidth(), (float) result.getHeight() / getHeight());
        }
        drawStrokes(layerCanvas);
        new Canvas(result).drawBitmap(layer, 0f, 0f, null);
        layer.recycle();
        return result;
    }
}
