/*
 * Overlays a preview image with two horizontal lines that the user drags to pick a vertical crop
 * range, dimming everything above the top line and below the bottom line. On ACTION_DOWN the touch
 * handler picks which line, if any, the finger holds, and on ACTION_MOVE it moves that line
 * through setTopLineY or setBottomLineY. Those setters clamp the line, then write it plus the
 * item's offset into the crop fields of the StitchItem reached through the listener. The bottom
 * line is capped at scopeHeight, so while that is still 0 every setBottomLineY yields 0.
 */
package net.miterex.recorderx.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import net.miterex.recorderx.R;
import net.miterex.recorderx.activity.StitchLongImageActivity;

public class StitchLongImageSeekBar extends View {
	public boolean hasSlider;
	// 手指在拖动上线还是拖动下线
	public int dragState = 0;
	// 上方线的y坐标
	public int topLine;
	// 下方线的y坐标
	public int bottomLine;
	/**
	 * Whenever this is non-null it must be an ItemHolder.SeekBarListener, because the setters cast
	 * it to reach its item.
	 */
	public SliderListener listener;
	// 拼长图预览图的高度
	public int scopeHeight = 0;
	public Paint borderPaint;
	public Paint arcPaint;
	public Paint maskPaint;
	// 线的宽度，不支持动态设置
	public int lineHeight = 0;
	// 左右的间距
	public int maskMargin = 0;
	// 截取的图片上下至少需要30dp
	public int minBitmapHeight = 0;
	// 截取遮罩的颜色
	public int maskColor = 0xb2000000;
	public RectF topMaskRect;
	public RectF bottomMaskRect;

	public StitchLongImageSeekBar(Context context, AttributeSet attrs) {
		super(context, attrs, 0);
		preloadDrawables(context);
	}

	public static int dpToPx(int dp) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, Resources.getSystem().getDisplayMetrics());
	}

	/**
	 * Renders the drawable at its intrinsic size into a new ARGB_8888 bitmap. createBitmap rejects
	 * sizes of zero or less, so a drawable without an intrinsic size (reported as -1) cannot be
	 * converted.
	 */
	public static Bitmap drawableToBitmap(Context context, int resId) {
		Drawable drawable = context.getDrawable(resId);
		Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
		drawable.draw(canvas);
		return bitmap;
	}

	/**
	 * Both bounds are exclusive, so a value exactly on start or end is outside.
	 */
	public static boolean isBetween(int i, int start, int end) {
		return i > start && i < end;
	}

	/**
	 * 设置两条线的坐标
	 */
	public final void setLinePositions(int start, int end) {
		// Order matters: both ends are clamped to the view range first, then the top line is
		// pulled up to keep the minimum gap, and only then is it floored at 0 again. With
		// scopeHeight 1000 and a 30dp gap of 90px, input (950, 980) gives topLine 890 and
		// bottomLine 980. Input (-20, 1200) gives 0 and 1000.
		topLine = start;
		bottomLine = end;
		if (topLine < 0) {
			topLine = 0;
		}
		if (bottomLine >= scopeHeight) {
			bottomLine = scopeHeight;
		}
		if (topLine >= bottomLine - getMinBitmapHeight()) {
			topLine = bottomLine - getMinBitmapHeight();
		}
		if (topLine < 0) {
			topLine = 0;
		}
		if (listener != null) {
			// 把线的位置换算到整张长图上
			StitchLongImageActivity.StitchItem topItem = ((StitchLongImageActivity.ItemHolder.SeekBarListener) listener).item;
			topItem.cropTop = topLine + topItem.offset;
			StitchLongImageActivity.StitchItem bottomItem = ((StitchLongImageActivity.ItemHolder.SeekBarListener) listener).item;
			bottomItem.cropBottom = bottomLine + bottomItem.offset;
		}
	}

	private int getLineHeight() {
		if (lineHeight == 0) {
			lineHeight = dpToPx(1) + 1;
		}
		return lineHeight;
	}

	@SuppressLint("UseCompatLoadingForDrawables")
	public final void preloadDrawables(Context context) {
		context.getResources();
		drawableToBitmap(context, R.drawable.m7);
		drawableToBitmap(context, R.drawable.m6);
	}

	/**
	 * 两边的遮罩间距
	 */
	private int getMaskLeftOrRightMargin() {
		if (maskMargin == 0) {
			maskMargin = dpToPx(10);
		}
		return maskMargin;
	}

	private int getMinBitmapHeight() {
		if (minBitmapHeight == 0) {
			minBitmapHeight = dpToPx(30);
		}
		return minBitmapHeight;
	}

	private int getSliderHeight() {
		return 48;
	}

	@SuppressLint("ClickableViewAccessibility")
	@Override
	public final boolean onTouchEvent(MotionEvent event) {
		float y = event.getY();
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// 这里应该判断点击位置，上半部分还是下半部分。之后再判断是拖动头部还是尾部。

				int sy = (int) y;
				// Hit zones are asymmetric: the top line grabs from one slider height (48px) above
				// it to two below, and the bottom line from two above to one below. In the upper
				// half the bottom line is tested first, so where zones overlap it wins. With
				// topLine 100 and bottomLine 190, a touch at y 150 in the upper half grabs the
				// bottom line.
				if (sy < getHeight() / 2) {
					// 上半部分优先判断下方的线
					if (isBetween(sy, bottomLine - getSliderHeight() * 2, bottomLine + getSliderHeight())) {
						dragState = 2;
					} else {
						if (isBetween(sy, topLine - getSliderHeight(), topLine + getSliderHeight() * 2)) {
							dragState = 1;
						} else {
							dragState = 0;
						}
					}
				} else {
					// 下半部分优先判断上方的线
					if (isBetween(sy, topLine - getSliderHeight(), topLine + getSliderHeight() * 2)) {
						dragState = 1;
					} else {
						if (isBetween(sy, bottomLine - getSliderHeight() * 2, bottomLine + getSliderHeight())) {
							dragState = 2;
						} else {
							dragState = 0;
						}
					}
				}

				// Only a grabbed line stops the parent from intercepting. Otherwise the parent can
				// still take the gesture.
				if (dragState != 0) {
					// 禁止父View拦截滑动事件
					getParent().requestDisallowInterceptTouchEvent(true);
				}
				break;
			case MotionEvent.ACTION_MOVE:
				if (dragState == 1) {
					// 拖动上方的线
					setTopLineY((int) (y - getSliderHeight() / 2));
				} else if (dragState == 2) {
					setBottomLineY((int) (y + getSliderHeight() / 2));
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				dragState = 0;
				// 放开父View拦截滑动事件
				getParent().requestDisallowInterceptTouchEvent(false);
				break;
		}
		// Returning true for every action keeps the rest of the gesture coming here even when no
		// line was grabbed.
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
		// This reads the maskMargin field directly. Its sides line up with the masks only because
		// drawMask, which runs first in onDraw, fills that field through getMaskLeftOrRightMargin.
		canvas.drawRect(new RectF(maskMargin, topLine, getWidth() - maskMargin, bottomLine), borderPaint);
	}

	public final void drawArcs(Canvas canvas) {
		if (arcPaint == null) {
			arcPaint = new Paint();
			arcPaint.setAntiAlias(true);
			arcPaint.setStyle(Paint.Style.FILL);
			arcPaint.setColor(getContext().getResources().getColor(R.color.bf));
		}
		int width = getWidth() / 2;
		// Draws a 50px half-disc centred at mid width on each line. Starting at 360 and sweeping
		// 180 fills the lower half under the top line, and starting at 180 fills the upper half
		// above the bottom line.
		canvas.drawArc(new RectF(width - 25, topLine - 25, width + 25, topLine + 25), 360, 180, false, arcPaint);
		canvas.drawArc(new RectF(width - 25, bottomLine - 25, width + 25, bottomLine + 25), 180, 180, false, arcPaint);
	}

	public final void drawMask(Canvas canvas, boolean top) {
		if (maskPaint == null) {
			maskPaint = new Paint();
			maskPaint.setStyle(Paint.Style.FILL);
			maskPaint.setColor(maskColor);
		}

		// Left and right edges are set once, from the width at the first draw; only top and bottom
		// follow the lines on each call.
		if (topMaskRect == null) {
			topMaskRect = new RectF();
			topMaskRect.left = getMaskLeftOrRightMargin();
			topMaskRect.right = getWidth() - getMaskLeftOrRightMargin();
		}
		topMaskRect.top = 0;
		topMaskRect.bottom = topLine;

		if (bottomMaskRect == null) {
			bottomMaskRect = new RectF();
			bottomMaskRect.left = getMaskLeftOrRightMargin();
			bottomMaskRect.right = getWidth() - getMaskLeftOrRightMargin();
		}
		bottomMaskRect.top = bottomLine;
		bottomMaskRect.bottom = getHeight();

		canvas.drawRect(top ? topMaskRect : bottomMaskRect, maskPaint);

	}

	/**
	 * Only the bottom line is reset, to the new full height; the top line keeps its value and the
	 * superclass is not called.
	 */
	@Override
	public final void onSizeChanged(int w, int h, int oldw, int oldh) {
		// 设置下方的线到底部
		bottomLine = h;
	}

	/**
	 * 上下拖动范围裁剪图片
	 */
	@Override
	public final void onDraw(Canvas canvas) {
		// Masks are painted before the border and arcs so the handles stay on top.
		if (hasSlider) {
			drawMask(canvas, true);
			drawMask(canvas, false);
			// 绘制边框
			drawBorder(canvas);
			drawArcs(canvas);
		}
		// This runs on every pass, whether or not a slider is shown, so another draw is always
		// scheduled.
		invalidate();
	}

	public void setBottomLineY(int position) {
		bottomLine = position;
		// Here the gap is kept by pushing the bottom line down, and the scopeHeight cap comes
		// after it, so near the end the cap wins. With topLine 950, a 90px gap and scopeHeight
		// 1000, input 960 becomes 1040 and then 1000.
		if (bottomLine < topLine + getMinBitmapHeight()) {
			bottomLine = topLine + getMinBitmapHeight();
		}
		if (bottomLine >= scopeHeight) {
			bottomLine = scopeHeight;
		}
		if (listener != null) {
			StitchLongImageActivity.StitchItem item = ((StitchLongImageActivity.ItemHolder.SeekBarListener) listener).item;
			item.cropBottom = bottomLine + item.offset;
		}
	}

	public void setHasSlider(boolean hasSlider) {
		this.hasSlider = hasSlider;
		invalidate();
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

	public void setScopeHeight(int h) {
		this.scopeHeight = h;
	}

	/**
	 * 上方的线y坐标
	 */
	public void setTopLineY(int position) {
		topLine = position;
		// The top line is held at least the minimum gap above the bottom line and never below 0.
		// With bottomLine 500 and a 90px gap, input 480 becomes 410.
		if (topLine >= bottomLine - getMinBitmapHeight()) {
			topLine = bottomLine - getMinBitmapHeight();
		}
		if (topLine < 0) {
			topLine = 0;
		}
		if (listener != null) {
			StitchLongImageActivity.StitchItem item = ((StitchLongImageActivity.ItemHolder.SeekBarListener) listener).item;
			item.cropTop = topLine + item.offset;
		}
	}

	/**
	 * Declares no methods; listeners given to this view are cast to ItemHolder.SeekBarListener to
	 * reach their item.
	 */
	public interface SliderListener {
	}
}
