/*
 * Base for movable stickers. Each one keeps a Matrix that maps its unscaled width-by-height box
 * onto the canvas, plus flip flags and reusable scratch arrays. Subclasses supply size, alpha and
 * drawing. Helpers here compute the centre, rotation and corners, and map points through the
 * matrix.
 */
package app.sticker;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;

public abstract class Sticker {
	/**
	 * Each eight-float array holds four corners as x,y pairs.
	 */
	public final float[] boundPoints = new float[8];
	public final float[] mappedPoints = new float[8];
	public final Matrix matrix = new Matrix();
	public final float[] matrixValues = new float[9];
	public final RectF mappedRect = new RectF();
	public final float[] pointBuffer = new float[2];
	
	public final float[] cornerPoints = new float[8];
	public boolean flippedHorizontally;
	public boolean flippedVertically;
	public boolean visible = true;
	
	@NonNull
	public abstract Sticker setAlpha(@IntRange(from = 0, to = 255) int alpha);
	
	public abstract void draw(@NonNull Canvas canvas);
	
	/**
	 * Gets the drawable width (not scaled).
	 */
	public abstract int getWidth();
	
	/**
	 * Gets the drawable height (not scaled).
	 */
	public abstract int getHeight();
	
	public abstract int getAlpha();
	
	/**
	 * Writes the centre in canvas coordinates into targetPoint. point and mappedPoint are caller
	 * scratch arrays of at least two floats. A 100x50 sticker under translate(10, 20) gives (60,
	 * 45).
	 */
	public final void getMappedCenter(PointF targetPoint, float[] mappedPoint, float[] point) {
		getCenter(targetPoint);
		point[0] = targetPoint.x;
		point[1] = targetPoint.y;
		mapPoints(mappedPoint, point);
		targetPoint.set(mappedPoint[0], mappedPoint[1]);
	}
	
	public final void getCenter(PointF pointF) {
		pointF.set(1f * getWidth() / 2, 1f * getHeight() / 2);
	}
	
	public final float getRotation() {
		matrix.getValues(matrixValues);
		// For a pure rotation by θ, MSCALE_X is cos θ and MSKEW_X is -sin θ, so the negated atan2
		// recovers θ in degrees. For 90°, MSKEW_X is -1 and MSCALE_X is 0, which gives 90.
		return (float) Math.toDegrees(-(Math.atan2(matrixValues[Matrix.MSKEW_X], matrixValues[Matrix.MSCALE_X])));
	}
	
	/**
	 * Corners are written as top-left, top-right, bottom-left, bottom-right after flipping. A
	 * horizontal flip swaps x between 0 and width, and a vertical flip swaps y. A 100x50 sticker
	 * flipped horizontally gives (100,0),(0,0),(100,50),(0,50).
	 */
	public final void getBoundPoints(float[] points) {
		if (!flippedHorizontally) {
			if (!flippedVertically) {
				points[0] = 0;
				points[1] = 0;
				points[2] = getWidth();
				points[3] = 0;
				points[4] = 0;
				points[5] = getHeight();
				points[6] = getWidth();
				points[7] = getHeight();
			} else {
				points[0] = 0;
				points[1] = getHeight();
				points[2] = getWidth();
				points[3] = getHeight();
				points[4] = 0;
				points[5] = 0;
				points[6] = getWidth();
				points[7] = 0;
			}
		} else {
			if (!flippedVertically) {
				points[0] = getWidth();
				points[1] = 0;
				points[2] = 0;
				points[3] = 0;
				points[4] = getWidth();
				points[5] = getHeight();
				points[6] = 0;
				points[7] = getHeight();
			} else {
				points[0] = getWidth();
				points[1] = getHeight();
				points[2] = 0;
				points[3] = getHeight();
				points[4] = getWidth();
				points[5] = 0;
				points[6] = 0;
				points[7] = 0;
			}
		}
	}
	
	public final void mapPoints(float[] dst, float[] src) {
		matrix.mapPoints(dst, src);
	}
	
	@NonNull
	public final Sticker setMatrix(Matrix matrix) {
		this.matrix.set(matrix);
		return this;
	}
}
