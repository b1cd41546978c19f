/*
 * Draws vertical tick marks over a standard seek bar at the progress values held in dotLists.
 * initAttributes reads the tick height and colour from styled attributes and builds the paint.
 * onSizeChanged records the view width and the thumb's bottom edge, and onDraw uses those two
 * values to turn each progress value into a line position.
 */
package net.miterex.recorderx.view;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;

import java.util.List;

import net.miterex.recorderx.R;

/**
 * 在指定进度位置绘制刻度线的SeekBar
 */
public class RulerSeekBar extends androidx.appcompat.widget.AppCompatSeekBar {
	// 内部的虚线
	public List<Float> dotLists;
	// 虚线的高度
	public int dotHeight;
	// 虚线的颜色
	public int dotColor;
	public Paint dotPaint;
	public int width;
	public int thumbBottom;

	public RulerSeekBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		initAttributes(attrs);
	}

	public final void initAttributes(AttributeSet attrSet) {
		TypedArray typedArray = getContext().obtainStyledAttributes(attrSet, R.styleable.RulerSeekBar);
		if (Build.VERSION.SDK_INT >= 29) {
			// On API 29 and newer the default tick height is the bar's maximum height, since
			// getMaxHeight only exists from that level. Older versions fall back to 4dp.
			dotHeight = (int) typedArray.getDimension(1, getMaxHeight());
		} else {
			dotHeight = (int) typedArray.getDimension(1, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, Resources.getSystem().getDisplayMetrics()));
		}
		dotColor = typedArray.getColor(0, getContext().getColor(R.color.tj));
		typedArray.recycle();

		dotPaint = new Paint();
		dotPaint.setStyle(Paint.Style.FILL);
		dotPaint.setColor(dotColor);
		dotPaint.setAntiAlias(true);
		dotPaint.setStrokeWidth(10);
	}

	public List<Float> getDotLists() {
		return dotLists;
	}

	@Override
	public final void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// With no list set, only the normal seek bar is drawn.
		if (dotLists == null) {
			return;
		}
		for (int i = 0; i < dotLists.size(); i++) {
			// Progress maps to pixels in proportion. With width 600 and max 100, a tick at 25
			// lands at x = 150. The tick is centred on half the thumb's bottom edge, so with
			// thumbBottom 40 and dotHeight 10 it spans y 15 to 25.
			float itemWidth = (float) width / getMax();
			float startX = itemWidth * dotLists.get(i);
			float startY = (float) (thumbBottom - dotHeight) / 2;
			float endY = (float) (thumbBottom - dotHeight) / 2 + dotHeight;
			canvas.drawLine(startX, startY, startX, endY, dotPaint);
		}
	}

	@Override
	public final void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		width = w;
		// Both values are 0 until the first size change, so ticks drawn before then collapse to
		// the left edge.
		thumbBottom = getThumb().getBounds().bottom;
	}
}
