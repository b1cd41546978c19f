/*
 * Draws an image histogram as filled curves for red, green and blue, or as a gray luminance curve
 * when all three color channels are switched off, over an optional dashed vertical grid. setValues
 * finds each channel's peak, builds a closed outline per channel in a 256-by-100 unit space and
 * scales it once to the current view size; onDraw then only fills the stored paths. The show flags
 * and their setters choose what onDraw paints, and each setter requests a redraw. onMeasure fixes
 * the view at a 3:2 width-to-height ratio.
 */
package com.garnevio.photo.editor.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.View;

public class HistogramView extends View {

    /**
     * Per-level counts for levels 0..255, kept by reference as passed to setValues.
     */
    public int[] redValues;
    public int[] blueValues;
    public int[] greenValues;
    public int[] luminanceValues;

    /**
     * Peak count of each channel, never below 1 so the division in setValues is never by zero; an
     * all-zero channel yields a flat line on the baseline.
     */
    public float redMax = 1;
    public float greenMax = 1;
    public float blueMax = 1;
    public float luminanceMax = 1;

    public boolean showRed = true;
    public boolean showGreen = true;
    public boolean showBlue = true;
    public boolean showGrid = true;

    public Matrix matrix = new Matrix();
    /**
     * Additive blending, so where filled channels overlap their colors sum; for example, red over
     * green shows yellow.
     */
    public PorterDuffXfermode addMode = null;

    public Paint pathPaint = null;
    public Paint gridPaint = null;

    /**
     * Outlines in view pixels, rebuilt by each setValues call and drawn unchanged by onDraw.
     */
    public Path redPath = null;
    public Path greenPath = null;
    public Path bluePath = null;
    public Path luminancePath = null;


    public HistogramView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pathPaint = new Paint();
        pathPaint.setAntiAlias(true);
        pathPaint.setStyle(Paint.Style.FILL);

        gridPaint = new Paint();
        gridPaint.setColor(0xff696969);
        gridPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        // Dash pattern of 10-pixel dashes separated by 3-pixel gaps.
        gridPaint.setPathEffect(new DashPathEffect(new float[]{10.0f, 3.0f, 10.0f, 3.0f}, 0));

        redPath = new Path();
        greenPath = new Path();
        bluePath = new Path();
        luminancePath = new Path();
        addMode = new PorterDuffXfermode(PorterDuff.Mode.ADD);
    }
    
    public void setHasRed(boolean hasRed) {
        this.showRed = hasRed;
        invalidate();
    }

    public void setHasGreen(boolean hasGreen) {
        this.showGreen = hasGreen;
        invalidate();
    }

    public void setHasBlue(boolean hasBlue) {
        this.showBlue = hasBlue;
        invalidate();
    }

    public void setHasGrid(boolean hasGrid) {
        this.showGrid = hasGrid;
        invalidate();
    }

    /**
     * All four arrays must hold 256 entries; only red, green and blue are checked. Paths are scaled
     * to the current view size, so call after layout; a later resize does not rescale them.
     */
    public final void setValues(int[] redValues, int[] greenValues, int[] blueValues, int[] luminanceValues) throws Exception {
        if (redValues.length != 256 || greenValues.length != 256 || blueValues.length != 256)
            throw new Exception("Invalid values data length");

        this.redMax = 1;
        this.blueMax = 1;
        this.greenMax = 1;
        this.luminanceMax = 1;

        this.redValues = redValues;
        this.greenValues = greenValues;
        this.blueValues = blueValues;
        this.luminanceValues = luminanceValues;

        redPath.reset();
        greenPath.reset();
        bluePath.reset();
        luminancePath.reset();

        // Each outline starts on the baseline at y=100, the bottom of the unit space, where y=0 is
        // the top.
        redPath.moveTo(0, 100);
        greenPath.moveTo(0, 100);
        bluePath.moveTo(0, 100);
        luminancePath.moveTo(0, 100);

        // The first pass finds the peaks so the second pass can normalise each channel until its
        // tallest bar reaches y=0.
        for (int i = 0; i < 256; ++i) {
            if (redValues[i] > this.redMax) {
                this.redMax = redValues[i];
            }
            if (greenValues[i] > this.greenMax) {
                this.greenMax = greenValues[i];
            }
            if (blueValues[i] > this.blueMax) {
                this.blueMax = blueValues[i];
            }
            if (luminanceValues[i] > this.luminanceMax) {
                this.luminanceMax = luminanceValues[i];
            }
        }

        for (int i = 0; i < 256; ++i) {
            // Height is inverted: a count of 50 with a peak of 200 gives y = 100 - 25 = 75.
            redPath.lineTo(i, 100 - this.redValues[i] * 100.0f / this.redMax);
            greenPath.lineTo(i, 100 - this.greenValues[i] * 100.0f / this.greenMax);
            bluePath.lineTo(i, 100 - this.blueValues[i] * 100.0f / this.blueMax);
            luminancePath.lineTo(i, 100 - this.luminanceValues[i] * 100.0f / this.luminanceMax);
        }

        // Returning to the baseline at x=256 closes the shape, so the fill covers the area under
        // the curve.
        redPath.lineTo(256, 100);
        greenPath.lineTo(256, 100);
        bluePath.lineTo(256, 100);
        luminancePath.lineTo(256, 100);

        int w = this.getWidth();
        int h = this.getHeight();

        matrix.reset();
        // Spreads the 256 levels across the width and maps y 0..100 into the height using 101 as
        // divisor; a 512x202 view scales both axes by 2, putting the baseline at y=200.
        matrix.postScale(w / 256.0f, h / 101.0f);

        luminancePath.transform(matrix);
        redPath.transform(matrix);
        greenPath.transform(matrix);
        bluePath.transform(matrix);

        invalidate();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        if (this.showGrid) {
            // Integer step, so on a 303-pixel canvas the lines fall at 0, 60 .. 300, and the extra
            // line at 302 marks the right edge.
            final int step = canvas.getWidth() / 5;
            final int h = canvas.getHeight() - 1;
            // Draw grid
            if (addMode != null)
                gridPaint.setXfermode(addMode);

            for (int i = 0; i <= 5; ++i) {
                canvas.drawLine(i * step, 0, i * step, h, gridPaint);
            }
            canvas.drawLine(canvas.getWidth() - 1, 0, canvas.getWidth() - 1, h, gridPaint);
        }

        if (addMode != null)
            pathPaint.setXfermode(addMode);

        // Luminance is drawn only when all three color channels are hidden.
        if (this.showRed || this.showGreen || this.showBlue) {
            // Draw red
            if (this.showRed) {
                pathPaint.setColor(0xffff0000);
                canvas.drawPath(redPath, pathPaint);
            }

            // Draw green
            if (this.showGreen) {
                pathPaint.setColor(0xff00ff00);
                canvas.drawPath(greenPath, pathPaint);
            }

            // Draw blue
            if (this.showBlue) {
                pathPaint.setColor(0xff0000ff);
                canvas.drawPath(bluePath, pathPaint);
            }
        } else {
            pathPaint.setColor(0xffa0a0a0);
            canvas.drawPath(luminancePath, pathPaint);
        }
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w, h;
        w = MeasureSpec.getSize(widthMeasureSpec);
        h = MeasureSpec.getSize(heightMeasureSpec);
        // Takes the smaller offered size as width and two thirds of it as height, ignoring the
        // spec modes; 600 by 900 gives 600 by 400.
        w = Math.min(w, h);
        h = w * 2 / 3;
        setMeasuredDimension(w, h);
    }
}
