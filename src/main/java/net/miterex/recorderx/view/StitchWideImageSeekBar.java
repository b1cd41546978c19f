/*
 * Lets the user pick a horizontal crop range on a preview by dragging two vertical lines.
 * Everything left of startX and right of endX is dimmed, and half-disc handles sit at mid height.
 * ACTION_DOWN picks which line the finger holds, and ACTION_MOVE moves it through setStartX or
 * setEndX. Those setters clamp the line and store it plus the slice's offset into cropStart or
 * cropEnd of the PageSlice reached through the listener. endX is capped at scopeWidth, so until
 * setScopeWidth is called every setEndX yields 0.
 */
package net.miterex.recorderx.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import net.miterex.recorderx.R;
import net.miterex.recorderx.activity.StitchWideImageActivity;

/**
 * 拼接宽图使用的SeekBar
 */
public class StitchWideImageSeekBar extends View {
	public boolean hasSlider;
	public int startX;
	public int endX;
	// 手指在拖动起始线还是结束线
	public int dragState = 0;
	/**
	 * Whenever this is non-null it must be an ItemHolder.SeekBarListener, because the setters cast
	 * it to reach its slice.
	 */
	public SliderListener listener;
	// 拼长图预览图的长度
	public int scopeWidth = 0;
	public Paint borderPaint;
	public Paint arcPaint;
	public Paint maskPaint;
	// 线的宽度
	public int lineHeight = 0;
	// 两边距离屏幕顶部和底部的高度
	public int verticalMask = 0;
	// 截取的图片左右至少需要30dp
	public int minBitmapWidth = 0;
	// 截取遮罩的颜色
	public int maskColor = 0xb2000000;
	public RectF leftMaskRect;
	public RectF rightMaskRect;

	public StitchWideImageSeekBar(Context context, AttributeSet attrs) {
		super(context, attrs, 0);
	}

	public static int dpToPx(int dp) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, Resources.getSystem().getDisplayMetrics());
	}

	public static boolean isBetween(int i, int start, int end) {
		return i > start && i < end;
	}

	/**
	 * 设置两条线的坐标
	 */
	public final void setStartAndEnd(int start, int end) {
		// Both ends are clamped to the view range, then the start line is pulled left to keep the
		// minimum gap, then floored at 0. With scopeWidth 800 and a 90px gap, input (790, 850)
		// gives startX 710 and endX 800.
		startX = start;
		endX = end;
		if (startX < 0) {
			startX = 0;
		}
		if (endX >= scopeWidth) {
			endX = scopeWidth;
		}
		if (startX >= endX - getMinBitmapWidth()) {
			startX = endX - getMinBitmapWidth();
		}
		if (startX < 0) {
			startX = 0;
		}
		if (listener != null) {
			// 把线的位置换算到整张宽图上
			StitchWideImageActivity.PageSlice startItem = ((StitchWideImageActivity.ItemHolder.SeekBarListener) listener).item;
			startItem.cropStart = startX + startItem.offset;
			StitchWideImageActivity.PageSlice endItem = ((StitchWideImageActivity.ItemHolder.SeekBarListener) listener).item;
			endItem.cropEnd = endX + endItem.offset;
		}
	}

	private int getLineHeight() {
		if (lineHeight == 0) {
			lineHeight = dpToPx(1) + 1;
		}
		return lineHeight;
	}

	private int getMinBitmapWidth() {
		if (minBitmapWidth == 0) {
			minBitmapWidth = dpToPx(30);
		}
		return minBitmapWidth;
	}

	private int getSliderWidth() {
		return 48;
	}

	/**
	 * 上下的遮罩间距
	 */
	private int getVerticalMask() {
		if (verticalMask == 0) {
			verticalMask = dpToPx(10);
		}
		return verticalMask;
	}

	@SuppressLint("ClickableViewAccessibility")
	@Override
	public final boolean onTouchEvent(MotionEvent event) {
		float x = event.getX();
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// 这里应该判断点击位置，左半部分还是右半部分。之后再判断是拖动起始线还是结束线。

				int sx = (int) x;
				// The start line grabs from 48px left of it to 96px right, and the end line from
				// 96px left to 48px right. In the left half the end line is tested first. With
				// startX 100 and endX 180, a touch at x 150 in the left half grabs the end line.
				if (sx < getWidth() / 2) {
					// 左半部分优先判断结束线
					if (isBetween(sx, endX - getSliderWidth() * 2, endX + getSliderWidth())) {
						dragState = 2;
					} else {
						if (isBetween(sx, startX - getSliderWidth(), startX + getSliderWidth() * 2)) {
							dragState = 1;
						} else {
							dragState = 0;
						}
					}
				} else {
					// 右半部分优先判断起始线
					if (isBetween(sx, startX - getSliderWidth(), startX + getSliderWidth() * 2)) {
						dragState = 1;
					} else {
						if (isBetween(sx, endX - getSliderWidth() * 2, endX + getSliderWidth())) {
							dragState = 2;
						} else {
							dragState = 0;
						}
					}
				}

				if (dragState != 0) {
					// 禁止父View拦截滑动事件
					getParent().requestDisallowInterceptTouchEvent(true);
				}
				break;
			case MotionEvent.ACTION_MOVE:
				if (dragState == 1) {
					// 拖动起始线
					setStartX((int) (x - getSliderWidth() / 2));
				} else if (dragState == 2) {
					setEndX((int) (x + getSliderWidth() / 2));
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				dragState = 0;
				// 放开父View拦截滑动事件
				getParent().requestDisallowInterceptTouchEvent(false);
				break;
		}
		// Always claiming the event keeps the gesture's later actions arriving here.
		return true;
	}

	/**
	 * 绘制边框
	 */
	public final void drawBorder(Canvas canvas) {
		if (borderPaint == null) {
			borderPaint = new Paint();
			borderPaint.setAntiAlias(true);
			borderPaint.setStyle(Paint.Style.STROKE);
			borderPaint.setColor(getContext().getResources().getColor(R.color.bf));
			borderPaint.setStrokeWidth(15);
		}
		// verticalMask is read as a field, so the border matches the masks only because drawMask
		// fills it earlier in onDraw.
		canvas.drawRect(new RectF(startX, verticalMask, endX, getHeight() - verticalMask), borderPaint);
	}

	public final void drawArcs(Canvas canvas) {
		if (arcPaint == null) {
			arcPaint = new Paint();
			arcPaint.setAntiAlias(true);
			arcPaint.setStyle(Paint.Style.FILL);
			arcPaint.setColor(getContext().getResources().getColor(R.color.bf));
		}
		int height = getHeight() / 2;
		// Starting at 270 and sweeping 180 fills the right half-disc inside the range at the start
		// line; starting at 90 fills the left half at the end line.
		canvas.drawArc(new RectF(startX - 25, height - 25, startX + 25, height + 25), 270, 180, false, arcPaint);
		canvas.drawArc(new RectF(endX - 25, height - 25, endX + 25, height + 25), 90, 180, false, arcPaint);
	}

	public final void drawMask(Canvas canvas, boolean top) {
		if (maskPaint == null) {
			maskPaint = new Paint();
			maskPaint.setStyle(Paint.Style.FILL);
			maskPaint.setColor(maskColor);
		}

		// Top and bottom are fixed from the height at the first draw; only left and right follow
		// the lines.
		if (leftMaskRect == null) {
			leftMaskRect = new RectF();
			leftMaskRect.top = getVerticalMask();
			leftMaskRect.bottom = getHeight() - getVerticalMask();
		}
		leftMaskRect.left = 0;
		leftMaskRect.right = startX;

		if (rightMaskRect == null) {
			rightMaskRect = new RectF();
			rightMaskRect.top = getVerticalMask();
			rightMaskRect.bottom = getHeight() - getVerticalMask();
		}
		rightMaskRect.left = endX;
		rightMaskRect.right = getWidth();

		canvas.drawRect(top ? leftMaskRect : rightMaskRect, maskPaint);

	}

	/**
	 * Only the end line moves, to the new full width; startX is kept and the superclass is not
	 * called.
	 */
	@Override
	public final void onSizeChanged(int w, int h, int oldw, int oldh) {
		// 设置结束线到最右侧
		endX = w;
	}

	/**
	 * 左右拖动范围裁剪图片
	 */
	@Override
	public final void onDraw(Canvas canvas) {
		// Masks go first so the border and handles are drawn over them.
		if (hasSlider) {
			drawMask(canvas, true);
			drawMask(canvas, false);
			// 绘制边框
			drawBorder(canvas);
			drawArcs(canvas);
		}
		// Called on every pass, so a new draw is always scheduled.
		invalidate();
	}

	public void setEndX(int position) {
		endX = position;
		// The gap check runs before the scopeWidth cap, so the cap wins. With startX 750, a 90px
		// gap and scopeWidth 800, input 760 becomes 840 and then 800.
		if (endX < startX + getMinBitmapWidth()) {
			endX = startX + getMinBitmapWidth();
		}
		if (endX >= scopeWidth) {
			endX = scopeWidth;
		}
		if (listener != null) {
			StitchWideImageActivity.PageSlice item = ((StitchWideImageActivity.ItemHolder.SeekBarListener) listener).item;
			item.cropEnd = endX + item.offset;
		}
	}

	public void setMaskColor(int maskColor) {
		this.maskColor = maskColor;
	}

	/**
	 * 设置监听回调
	 */
	public void setOnSeekBarChangeListener(SliderListener listener) {
		this.listener = listener;
	}

	public void setScopeWidth(int w) {
		this.scopeWidth = w;
	}

	/**
	 * 起始线的x坐标
	 */
	public void setStartX(int position) {
		startX = position;
		// With endX 500 and a 90px gap, input 480 becomes 410; a negative result is raised to 0.
		if (startX >= endX - getMinBitmapWidth()) {
			startX = endX - getMinBitmapWidth();
		}
		if (startX < 0) {
			startX = 0;
		}
		if (listener != null) {
			StitchWideImageActivity.PageSlice item = ((StitchWideImageActivity.ItemHolder.SeekBarListener) listener).item;
			item.cropStart = startX + item.offset;
		}
	}

	/**
	 * Declares no methods; the setters cast listeners to ItemHolder.SeekBarListener to reach their
	 * slice.
	 */
	public interface SliderListener {
	}
}
