/*
 * An image view for blur editing. It shows an editable copy of the original bitmap through a
 * matrix, supports pinch zoom limited to the range minZoom to maxZoom, and draws brush paths whose
 * paint is shaded from a blurred bitmap. The constructor routes touches to BlurTouchListener and
 * pinches to ScaleListener. initEditor must run before onDraw, updateBlurMask or applyBrushRegion,
 * because it creates the bitmaps, paths and paints they use. The first non-zero measure fits the
 * image once. Zoom and brushWidth then feed updateBlurMask, which recomputes the shared
 * strokeScale that sets the stroke width and blur radius. Bitmaps, sizes and brush controls are
 * read from BlurEditorActivity's static fields.
 */
package com.garnevio.photo.editor.feature.blur;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;

import net.miterex.recorderx.R;

import touch.BlurTouchListener;
import util.DensityUtil;

public class BlurImageView extends AppCompatImageView {

    /**
     * Static and shared by every instance: the zoom times the bitmap-to-display ratio, set by
     * updateBlurMask and multiplied into the stroke width.
     */
    public static float strokeScale;

    public ScaleGestureDetector scaleDetector;
    public Bitmap shaderBitmap;
    /**
     * Cached copy of imageMatrix; indices 2 and 5 hold the x and y translation that onDraw and
     * fitImageToView read.
     */
    public float[] matrixValues;

    /**
     * Size of the image on screen at zoom 1, as set by fitImageToView; multiplied by zoom wherever
     * the current displayed size is needed.
     */
    public float displayHeight;
    public float displayWidth;

    public Matrix imageMatrix;
    public int touchMode = 0;


    public int viewWidth;
    public int viewHeight;
    public int blurRadius = 25;
    public float brushWidth = 150.0F;
    /**
     * Cumulative pinch zoom, kept between minZoom and maxZoom by ScaleListener.
     */
    public float zoom = 1.0F;
    public Bitmap blurBitmap;
    public Canvas blurCanvas;
    public Path linePath, tempPath;
    public Path blurPath;
    public PointF lastPoint = new PointF();
    public Paint linePaint;
    public Paint blurPaint;
    public boolean showPaths = false;
    public PointF touchPoint = new PointF();
    public float maxZoom = 5.0F;
    public float minZoom = 1.0F;
    public boolean isLoaded = false;
    public int prevX = -1;
    public int prevY = -1;
    public PointF focusPoint = new PointF();
    public Paint cP;
    public Paint pP;
    public int lastSize;
    public Bitmap pointerBitmap;
    public Canvas pointerCanvas;
    public Rect rect;
    public float lastFocusX;
    public float lastFocusY;

    public BlurImageView(Context context, AttributeSet attr) {
        super(context, attr);
        super.setClickable(true);
        this.scaleDetector = new ScaleGestureDetector(context, new ScaleListener());
        imageMatrix = new Matrix();
        matrixValues = new float[9];
        setImageMatrix(imageMatrix);
        setScaleType(ImageView.ScaleType.MATRIX);


        setOnTouchListener(new BlurTouchListener(this));
        setDrawingCacheEnabled(true);
    }

    /**
     * Applies pinch gestures to imageMatrix and keeps zoom clamped.
     */
    public final class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        @Override
        public final boolean onScale(ScaleGestureDetector detector) {
            float scaleFactor = detector.getScaleFactor();
            float lastZoom = zoom;
            // On overshoot the factor is recomputed so the matrix gets only the remaining zoom:
            // zoom 4 and factor 1.5 give 6, which clamps to 5 with factor 5/4 = 1.25.
            zoom *= scaleFactor;
            if (zoom > maxZoom) {
                zoom = maxZoom;
                scaleFactor = maxZoom / lastZoom;
            } else if (zoom < minZoom) {
                zoom = minZoom;
                scaleFactor = minZoom / lastZoom;
            }
            // If the scaled image is no larger than the view in either dimension, it scales about
            // the view centre so it stays centred; otherwise it scales about the fingers' focus
            // point.
            if(displayWidth * zoom <= viewWidth || displayHeight * zoom <= viewHeight) {
                imageMatrix.postScale(scaleFactor, scaleFactor, viewWidth / 2, viewHeight / 2);
            }else {
                imageMatrix.postScale(scaleFactor, scaleFactor,detector.getFocusX(), detector.getFocusY());
            }
            imageMatrix.getValues(matrixValues);
            return true;
        }

        @Override
        public final boolean onScaleBegin(ScaleGestureDetector detector) {
            // A pinch that starts in mode 1 or 3 becomes mode 3; any other mode becomes 2. Drawn
            // paths are hidden while scaling.
            if (touchMode == 1 || touchMode == 3) {
                touchMode = 3;
            } else {
                touchMode = 2;
            }
            showPaths = false;
            return true;
        }

        @Override
        public final void onScaleEnd(ScaleGestureDetector detector) {
            // Divides by zoom so the brush covers the same screen size at any zoom: seek bar 100
            // at zoom 2 gives (100 + 50) / 2 = 75.
            brushWidth = (BlurEditorActivity.brushSizeSeekBar.getProgress() + 50) / zoom;
            BlurEditorActivity.brushShapeView.setShapeRadiusRatio((BlurEditorActivity.brushSizeSeekBar.getProgress() + 50) / zoom);
            updateBlurMask();
        }
    }

    /**
     * Rebuilds the blur shader from shaderBitmap, then reapplies the width and mask for the
     * current zoom.
     */
    public final void updateBlurShader() {
        Shader blurShader = new BitmapShader(shaderBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        blurPaint.setShader(blurShader);
        updateBlurMask();
    }

    public final void fitImageToView() {
        Drawable drawable = getDrawable();
        // Without a drawable, or with a zero intrinsic size, there is nothing to fit, and the
        // scale below would divide by zero.
        if (drawable == null || drawable.getIntrinsicWidth() == 0 || drawable.getIntrinsicHeight() == 0)
            return;

        float imageW = drawable.getIntrinsicWidth();
        float imageH = drawable.getIntrinsicHeight();

        // Picks the smaller ratio so the whole image fits. For a 1080x1920 view and a 2000x1000
        // image: min(0.54, 1.92) = 0.54, giving 1080x540 on screen, with dx 0 and dy (1920 - 540)
        // / 2 = 690.
        float scale = Math.min(viewWidth / imageW, viewHeight / imageH);

        imageMatrix.setScale(scale, scale);

        float dy = (viewHeight - imageH * scale) / 2f;
        float dx = (viewWidth - imageW * scale) / 2f;

        imageMatrix.postTranslate(dx, dy);

        // The view size minus both margins is the displayed image size; in the example this is
        // 1080x540.
        this.displayWidth = viewWidth - 2 * dx;
        this.displayHeight = viewHeight - 2 * dy;

        setImageMatrix(imageMatrix);

        imageMatrix.getValues(matrixValues);
        imageMatrix.getValues(matrixValues);
        float transX = matrixValues[2];
        float transY = matrixValues[5];

        // Moves the image back inside the allowed translation range for the current zoom, in case
        // zoom is not 1.
        float fixTransX = computeEdgeOffset(transX, viewWidth, displayWidth * zoom);
        float fixTransY = computeEdgeOffset(transY, viewHeight, displayHeight * zoom);

        if (fixTransX != 0 || fixTransY != 0) {
            imageMatrix.postTranslate(fixTransX, fixTransY);
        }
        imageMatrix.getValues(matrixValues);
        updateBlurMask();
    }

    /**
     * Returns how far to shift a translation so the image edge stays in bounds. An image smaller
     * than the view must lie within it, giving the range [0, view - size]; a larger image must
     * cover it, giving [view - size, 0]. Example: view 1080, scaled size 2160 and trans 100 give
     * the range [-1080, 0], so it returns -100.
     */
    public final float computeEdgeOffset(float trans, float viewSize, float scaledSize) {
        float minTrans;
        float maxTrans;

        if (scaledSize <= viewSize) {
            minTrans = 0;
            maxTrans = viewSize - scaledSize;
        } else {
            minTrans = viewSize - scaledSize;
            maxTrans = 0;
        }

        if (trans < minTrans)
            return -trans + minTrans;
        else if (trans > maxTrans)
            return -trans + maxTrans;
        return 0;
    }


    @SuppressLint("WrongConstant")
    public final void initEditor() {
        // Mutable copies: shaderBitmap supplies the blur shader, and blurBitmap is shown by the
        // view, with blurCanvas drawing onto it.
        shaderBitmap = BlurEditorActivity.blurredBitmap.copy(Bitmap.Config.ARGB_8888, true);
        blurBitmap = Bitmap.createBitmap(BlurEditorActivity.originalBitmap).copy(Bitmap.Config.ARGB_8888, true);
        setImageBitmap(blurBitmap);
        blurCanvas = new Canvas(blurBitmap);
        linePath = new Path();
        tempPath = new Path();
        blurPath = new Path();
        linePaint = new Paint();
        linePaint.setAntiAlias(true);
        linePaint.setDither(true);
        linePaint.setColor(getContext().getResources().getColor(R.color.ab));
        linePaint.setStrokeWidth(DensityUtil.dpToPx(getContext(), 2));
        linePaint.setStyle(Paint.Style.STROKE);
        // Flag 1 is Paint.ANTI_ALIAS_FLAG. Round caps and joins give each stroke soft round ends,
        // and the width and mask filter are reset by updateBlurMask.
        blurPaint = new Paint(1);
        blurPaint.setStyle(Paint.Style.STROKE);
        blurPaint.setStrokeWidth(brushWidth);
        blurPaint.setStrokeCap(Paint.Cap.ROUND);
        blurPaint.setStrokeJoin(Paint.Join.ROUND);
        // Layer type 1 is View.LAYER_TYPE_SOFTWARE, so this view renders in software.
        setLayerType(1, null);
        cP = new Paint();
        cP.setStyle(Paint.Style.FILL);
        // -1 is opaque white. It pre-fills the pointer bitmap, so the SRC_IN paint pP keeps the
        // copied pixels across the whole 100x100 area.
        cP.setColor(-1);
        pP = new Paint();
        pP.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        // A 100x100 bitmap that applyBrushRegion fills with a magnified view of the pixels under
        // lastPoint.
        pointerBitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        pointerCanvas = new Canvas(pointerBitmap);
        rect = new Rect(0, 0, 100, 100);
        Paint selectedPaint = new Paint(blurPaint);
        Shader shader = new BitmapShader(BlurEditorActivity.originalBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        selectedPaint.setShader(shader);
        Shader blurShader = new BitmapShader(shaderBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        blurPaint.setShader(blurShader);
        Paint maskPaint = new Paint(blurPaint);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        float[] f = new float[9];
        // Reads the current translation, which is the screen position of the image's top-left
        // corner.
        imageMatrix.getValues(f);

        final int ex = (int) f[2];   // 图片当前显示区域的左上角
        final int ey = (int) f[5]; 
        super.onDraw(canvas);
        // Clips later drawing to the visible image: the top is clamped to 0 when the image is
        // shifted up, and the bottom to viewHeight. Example: ey -200, scaled height 2000 and view
        // 1920 give a clip from 0 to 1800.
        if (ey < 0)
            canvas.clipRect(ex, 0f, ex + displayWidth * zoom, ey + displayHeight * zoom > viewHeight ? viewHeight : ey + displayHeight * zoom);
        else
            canvas.clipRect(ex, ey, ex + displayWidth * zoom, ey + displayHeight * zoom > viewHeight ? viewHeight : ey + displayHeight * zoom);
        // The blur stroke is drawn first, with the outline path on top, and both only while
        // showPaths is set.
        if (showPaths) {
            canvas.drawPath(blurPath, blurPaint);
            canvas.drawPath(linePath, linePaint);
        }
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Runs the fit only once, on the first measure with a non-zero size, and only if no pinch
        // has changed zoom yet.
        if (!isLoaded) {
            viewWidth = MeasureSpec.getSize(widthMeasureSpec);
            viewHeight = MeasureSpec.getSize(heightMeasureSpec);
            if (lastSize != viewWidth || lastSize != viewHeight) {
                if (viewWidth != 0 && viewHeight != 0) {
                    lastSize = viewHeight;
                    if (zoom == 1.0F)
                        fitImageToView();
                    isLoaded = true;
                }
            }
        }
    }

    //当画布或者图像大小变化时实时更新
    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateBlurMask();
    }


    /**
     * Copies the 200x200 screen area centred on lastPoint from the drawing cache into the 100x100
     * pointer bitmap, which shrinks it by half. A NullPointerException in the block is printed,
     * and the pointer bitmap then keeps its previous contents.
     */
    public final void applyBrushRegion() {
        buildDrawingCache();
        try {
            Bitmap tempPointerBitmap = Bitmap.createBitmap(this.getDrawingCache());
            pointerCanvas.drawRect(rect, cP);
            pointerCanvas.drawBitmap(
                    tempPointerBitmap,
                    new Rect(
                            (int) lastPoint.x - 100,
                            (int) lastPoint.y - 100,
                            (int) lastPoint.x + 100,
                            (int) lastPoint.y + 100
                    ),
                    rect, pP
            );
            destroyDrawingCache();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }


    /**
     * Reapplies the width with the current strokeScale. Any exception, for example a missing paint
     * before initEditor, is swallowed.
     */
    public final void updateStrokeWidth() {
        try {
            blurPaint.setStrokeWidth(brushWidth * strokeScale);
        } catch (Exception e) {
        }
    }

    // 用来给动态设置Mask效果
    public final void updateBlurMask() {
        // Takes the ratio of the display size to the bitmap size along the bitmap's longer side;
        // the cast keeps that division in floating point. Example: a 2000x1000 bitmap with display
        // width 1080 gives 0.54, and at zoom 2 strokeScale is 1.08. brushWidth 75 then gives a
        // stroke width of 81 and a blur radius of 30 × 1.08 = 32.4.
        float baseScale;
        if (BlurEditorActivity.blurredBitmap.getWidth() > BlurEditorActivity.blurredBitmap.getHeight())
            baseScale = (float) BlurEditorActivity.displayWidth / BlurEditorActivity.blurredBitmap.getWidth();
        else
            baseScale = displayHeight / BlurEditorActivity.blurredBitmap.getHeight();
        strokeScale = baseScale * this.zoom;
        blurPaint.setStrokeWidth(brushWidth * strokeScale);
        blurPaint.setMaskFilter(new BlurMaskFilter(30.0F * strokeScale, BlurMaskFilter.Blur.NORMAL));
    }

    /**
     * Re-reads imageMatrix into matrixValues so readers of the cache see the current scale and
     * translation.
     */
    public final void updateMatrixValues(){
        imageMatrix.getValues(matrixValues);
    }
    }
