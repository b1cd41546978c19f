/*
 * A finger-painting view over an image. Each gesture builds a smoothed path. On release, the path
 * becomes a BrushStroke that uses the blurred DST_OUT eraser paint for filter types 1 to 19 and
 * the brush paint for any other type. Each stroke is pushed onto both strokes and undoStack, and
 * every redraw replays strokes before the path in progress and the cursor circle. setColoredItems
 * must be called before the first draw, because onDraw and ACTION_UP read colorItem.filterType.
 */
package com.garnevio.photo.editor.feature.draw.colored;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;

import drawing.BrushCanvas;

import java.util.Stack;

import net.miterex.recorderx.R;

import util.DensityUtil;

public class ColoredImageView extends AppCompatImageView {
    public Paint eraserPaint;
    public Paint brushPaint;
    public int brushSize = 65;

    public FilterListAdapter.FilterItem colorItem;

    /**
     * Every finished stroke is pushed here and onto strokes alike; a new ACTION_DOWN clears
     * redoStack.
     */
    public Stack<BrushCanvas.BrushStroke> undoStack = new Stack<>();
    public Stack<BrushCanvas.BrushStroke> strokes = new Stack<>();
    public Stack<BrushCanvas.BrushStroke> redoStack = new Stack<>();
    /**
     * While true, onDraw shows the cursor circle at lastX, lastY.
     */
    public boolean drawing = false;
    public float lastX, lastY;
    public Path currentPath;
    public Paint cursorPaint;
    public float prevX, prevY;

    public ColoredImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayerType(AppCompatImageView.LAYER_TYPE_HARDWARE, null);
        // The software layer set last is the one in effect. Drawing into this view's own layer
        // lets the DST_OUT eraser clear this view's pixels, including the image, instead of the
        // window behind it.
        setLayerType(AppCompatImageView.LAYER_TYPE_SOFTWARE, null);
        // eraser paint 设置
        eraserPaint = new Paint();
        eraserPaint.setAntiAlias(true);
        eraserPaint.setDither(true);
        eraserPaint.setStyle(Paint.Style.FILL);
        eraserPaint.setStrokeJoin(Paint.Join.ROUND);
        eraserPaint.setStrokeCap(Paint.Cap.ROUND);
        eraserPaint.setStrokeWidth(brushSize);
        // The blur mask gives erased areas a 15-pixel soft edge.
        eraserPaint.setMaskFilter(new BlurMaskFilter(15f, BlurMaskFilter.Blur.NORMAL));
        eraserPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        eraserPaint.setStyle(Paint.Style.STROKE);

        // brush paint 设置
        brushPaint = new Paint();
        brushPaint.setAntiAlias(true);
        brushPaint.setDither(true);
        brushPaint.setStyle(Paint.Style.FILL);
        brushPaint.setStrokeJoin(Paint.Join.ROUND);
        brushPaint.setStrokeCap(Paint.Cap.ROUND);
        brushPaint.setStrokeWidth(brushSize);
        brushPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER)); 
        brushPaint.setStyle(Paint.Style.STROKE);

        cursorPaint = new Paint();
        cursorPaint.setAntiAlias(true);
        cursorPaint.setDither(true);
        cursorPaint.setColor(ContextCompat.getColor(getContext(), R.color.ab));
        cursorPaint.setStrokeWidth(DensityUtil.dpToPx(getContext(), 2)); 
        cursorPaint.setStyle(Paint.Style.STROKE);

        currentPath = new Path();
    }

    public void setColoredItems(FilterListAdapter.FilterItem colorItem) {
        this.colorItem = colorItem;
        // type 20 is a repeating bitmap pattern
        if(colorItem.filterType == 20){
            Shader shader = new BitmapShader(
                    BitmapFactory.decodeResource(getResources(), colorItem.drawableRes),
                    Shader.TileMode.REPEAT, Shader.TileMode.REPEAT
            );
            brushPaint.setShader(shader);
        }
    }

    @Override
    @SuppressLint("CanvasSize")
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // draw strokes
        for (BrushCanvas.BrushStroke stroke: strokes) {
            canvas.drawPath(stroke.path, stroke.paint);
        }
        // types 1 to 19 erase, everything else paints
        switch (colorItem.filterType){
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
            case 13:
            case 14:
            case 15:
            case 16:
            case 17:
            case 18:
            case 19:
                canvas.drawPath(currentPath, eraserPaint);break;
            default:
                canvas.drawPath(currentPath, brushPaint);break;
        }
        // draw a picking point
        if (drawing) {
            // The circle's diameter equals the stroke width; brushSize / 2 is integer division, so
            // 65 gives a radius of 32.
            canvas.drawCircle(lastX, lastY, brushSize / 2, cursorPaint);
        }
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        float x = event.getX();
        float y = event.getY();
        lastX = x;//更新
        lastY = y;
        switch (action) {
            case MotionEvent.ACTION_DOWN: {
                drawing = true;
                prevX = x;
                prevY = y;
                this.lastX = x;
                this.lastY = y;
                redoStack.clear();
                currentPath.reset();
                currentPath.moveTo(x, y);
                invalidate();
            }
            return true;
            case MotionEvent.ACTION_MOVE: {
                synchronized (this) {
                    // The previous point is the control point and the midpoint is the end, which
                    // smooths the curve: from prev (0, 0) to a touch at (10, 20), the curve ends
                    // at (5, 10).
                    currentPath.quadTo(prevX, prevY, (prevX + x) / 2, (prevY + y) / 2);
                    prevX = x;
                    prevY = y;
                }
                invalidate();
            }
            return true;
            case MotionEvent.ACTION_UP: {
                drawing = false;
                BrushCanvas.BrushStroke defStroke;
                // Chooses the paint by the same filter-type rule as onDraw, so the stored stroke
                // looks like it did while being drawn.
                switch (this.colorItem.filterType){
                    case 1:
                    case 2:
                    case 3:
                    case 4:
                    case 5:
                    case 6:
                    case 7:
                    case 8:
                    case 9:
                    case 10:
                    case 11:
                    case 12:
                    case 13:
                    case 14:
                    case 15:
                    case 16:
                    case 17:
                    case 18:
                    case 19:
                        defStroke = new BrushCanvas.BrushStroke(currentPath, eraserPaint);break;
                    default:
                        defStroke = new BrushCanvas.BrushStroke(currentPath, brushPaint); break;
                }
                strokes.push(defStroke);
                undoStack.push(defStroke);
                // The path is replaced rather than reset, so the Path object handed to the stroke
                // is not cleared by the next ACTION_DOWN.
                currentPath = new Path();
                invalidate();
            }
            return true;
            // Any other action is consumed without changing state.
            default:
                return true;
        }
    }

    /**
     * Applies the new width to both paints, and shows the cursor at the view centre as a size
     * preview until the next ACTION_UP clears drawing.
     */
    public void setBrushBitmapSize(int brushSize) {
        this.brushSize = brushSize;
        eraserPaint.setStrokeWidth(brushSize);
        brushPaint.setStrokeWidth(brushSize);
        drawing = true;
        lastX = getWidth() / 2;
        lastY = getHeight() / 2;
        invalidate();
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
    }


}
