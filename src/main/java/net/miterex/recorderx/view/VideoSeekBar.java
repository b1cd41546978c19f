/*
 * Draws a video timeline track and turns horizontal drags on it into position ratios for a
 * listener, in one of three modes chosen by setMode. Pixel positions map to ratios from 0 to 1
 * across the span from handleRadius to viewWidth - handleRadius, rounded to five decimals.
 * ACTION_DOWN snapshots the handle positions. ACTION_MOVE checks the touch against those snapshots
 * to decide whether a handle or the playhead line moves, and ACTION_UP or ACTION_CANCEL lets the
 * line move again. onDraw reads the same fields that touch handling and setMode write, so each
 * change is followed by invalidate().
 */
package net.miterex.recorderx.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import net.miterex.recorderx.R;

import screen.ScreenUtil;

public class VideoSeekBar extends View {

    /**
     * Selects both the drawing and the drag rules: TRIM has two handles around one kept range,
     * SPLIT has one movable divider, and CUT has four handles around two ranges.
     */
    public enum Mode{
        TRIM,
        SPLIT,
        CUT
    }

    /**
     * Every value passed is a ratio over the span between the handle rest positions, produced by
     * the rounding getters below.
     */
    public interface CutChangeListener {
        void onLineMoved(float f);
        void onCutLeftRange(float start, float end);
        void onCutRightRange(float start, float end);
        void onLeftTrimChanged(float f);
        void onRightTrimChanged(float f);
        void onSplitChanged(float f);
    }

    public Paint linePaint, progressPaint, handlePaint, fillPaint, centerTextPaint, rightTextPaint, dimPaint;
    public int viewWidth, viewHeight;
    public float currentLineX;
    /**
     * Replaced by a dp-based value in initPaints; it serves as the outline stroke width and as the
     * track's inset from the bottom edge.
     */
    public int stripePadding = 10;
    public boolean canMove = true, showLine = true;
    /**
     * trimLeftDelta is the left handle's offset from its rest at handleRadius and is kept positive
     * by drags; trimRightDelta is the right handle's offset from viewWidth - handleRadius and is
     * kept negative. leftDeltaAtDown and rightDeltaAtDown are stored on ACTION_UP, and the other
     * *AtDown values on ACTION_DOWN, so each drag is applied relative to where the gesture began.
     */
    public float splitLineX, splitLineDownX, trimRightDelta, trimLeftDelta, leftDeltaAtDown, rightDeltaAtDown, trimLeftAtDown, trimRightAtDown, downX, downY, cutLeftStartX, cutLeftEndX, cutRightStartX, cutRightEndX, cutLeftStartAtDown, cutLeftEndAtDown, cutRightStartAtDown, cutRightEndAtDown;
    public int handleRadius, trackHeight;
    public CutChangeListener cutListener;
    public Mode mode = Mode.TRIM;

    public VideoSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public final void initPaints() {
        stripePadding = ScreenUtil.dpToPx(3.5f);
        trackHeight = ScreenUtil.dpToPx(70f);
        handleRadius = ScreenUtil.dpToPx(10f);
        // The playhead starts at the left rest position, which maps to ratio 0.
        currentLineX = handleRadius;

        linePaint = new Paint();
        linePaint.setColor(getContext().getResources().getColor(R.color.bf));
        linePaint.setStrokeWidth(stripePadding);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setAntiAlias(true);

        handlePaint = new Paint();
        handlePaint.setColor(getContext().getResources().getColor(R.color.bf));
        handlePaint.setStrokeWidth(10f);
        handlePaint.setAntiAlias(true);

        progressPaint = new Paint();
        progressPaint.setColor(getContext().getResources().getColor(R.color.tj));
        progressPaint.setStrokeWidth(7.5f);
        progressPaint.setAntiAlias(true);

        fillPaint = new Paint();
        fillPaint.setAntiAlias(true);
        fillPaint.setColor(getContext().getResources().getColor(R.color.e0));

        centerTextPaint = new Paint();
        centerTextPaint.setAntiAlias(true);
        centerTextPaint.setTextAlign(Paint.Align.CENTER);
        centerTextPaint.setColor(getContext().getResources().getColor(R.color.dv));
        centerTextPaint.setTextSize(35f);

        rightTextPaint = new Paint();
        rightTextPaint.setAntiAlias(true);
        rightTextPaint.setTextAlign(Paint.Align.RIGHT);
        rightTextPaint.setColor(getContext().getResources().getColor(R.color.dv));
        rightTextPaint.setTextSize(40f);

        dimPaint = new Paint();
        dimPaint.setAntiAlias(true);
        dimPaint.setColor(getContext().getResources().getColor(R.color.tg));
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = w;
        viewHeight = h;
        // Centres the split divider. The cut handles are placed only by setMode, which also reads
        // viewWidth, so setMode has to run after the first size change or those handles stay at
        // zero.
        splitLineX = w / 2.0f;

    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int desiredWidth = widthMeasureSpec;
        // The height is fixed at twice the track height, so the track band drawn from viewHeight -
        // trackHeight - stripePadding to viewHeight - stripePadding sits in the lower half.
        int desiredHeight = trackHeight * 2;
        setMeasuredDimension(desiredWidth, desiredHeight);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The playhead is drawn first, so the mode graphics drawn afterwards paint over it.
        if (showLine)
            canvas.drawLine(currentLineX, viewHeight - trackHeight - stripePadding, currentLineX, viewHeight - stripePadding, progressPaint);

        if (mode == Mode.TRIM)
        {
            // Dims the trimmed-away part left of the left handle and stops half a stroke short,
            // where the outline's stroke begins.
            if(trimLeftDelta != 0)
                canvas.drawRect(handleRadius, viewHeight - trackHeight - stripePadding, getTrimLeftPosition() - stripePadding / 2.0f, viewHeight - stripePadding, dimPaint);

            if(trimRightDelta != 0)
                canvas.drawRect(getTrimRightPosition() + stripePadding / 2.0f, viewHeight - trackHeight - stripePadding, viewWidth - handleRadius, viewHeight - stripePadding, dimPaint);

            // Outline of the kept range, stroked with linePaint; its right edge equals
            // getTrimRightPosition().
            canvas.drawRect(getTrimLeftPosition(), viewHeight - trackHeight - stripePadding, viewWidth - handleRadius + trimRightDelta, viewHeight - stripePadding, linePaint);

            float centerY = viewHeight - trackHeight / 2.0f - stripePadding;
            canvas.drawCircle(handleRadius + trimLeftDelta, centerY, handleRadius, handlePaint);
            canvas.drawCircle(viewWidth - handleRadius + trimRightDelta, centerY, handleRadius, handlePaint);
        }
        else if (mode == Mode.SPLIT)
        {
            // The divider reaches one extra stripePadding above the track and runs down to the
            // bottom edge.
            canvas.drawLine(splitLineX, viewHeight - trackHeight - stripePadding * 2.0f, splitLineX, viewHeight, linePaint);
            float centerY = viewHeight - trackHeight / 2.0f - stripePadding;
            canvas.drawCircle(splitLineX, centerY, handleRadius, handlePaint);
        }
        else if (mode == Mode.CUT)
        {
            // In CUT the dimmed regions are the parts outside both ranges: before the left range,
            // after the right range, and the gap between the ranges when they don't touch.
            if(cutLeftStartX != 0)
                canvas.drawRect(handleRadius, viewHeight - trackHeight - stripePadding, cutLeftStartX - stripePadding / 2.0f, viewHeight - stripePadding, dimPaint);

            if(cutRightEndX != viewWidth)
                canvas.drawRect(cutRightEndX + stripePadding / 2.0f, viewHeight - trackHeight - stripePadding, viewWidth - handleRadius, viewHeight - stripePadding, dimPaint);

            if(cutLeftEndX != cutRightStartX)
                canvas.drawRect(cutLeftEndX + stripePadding / 2.0f, viewHeight - trackHeight - stripePadding, cutRightStartX, viewHeight - stripePadding, dimPaint);

            canvas.drawRect(cutLeftStartX, viewHeight - trackHeight - stripePadding, cutLeftEndX, viewHeight - stripePadding, linePaint);

            canvas.drawRect(cutRightStartX, viewHeight - trackHeight - stripePadding, cutRightEndX, viewHeight - stripePadding, linePaint);

            float centerY = viewHeight - trackHeight / 2.0f - stripePadding;
            canvas.drawCircle(cutLeftStartX, centerY, handleRadius, handlePaint);
            canvas.drawCircle(cutLeftEndX, centerY, handleRadius, handlePaint);
            canvas.drawCircle(cutRightStartX, centerY, handleRadius, handlePaint);
            canvas.drawCircle(cutRightEndX, centerY, handleRadius, handlePaint);
        }
    }

    /**
     * Left trim handle centre in pixels; with trimLeftDelta 0 it sits at handleRadius, the rest
     * position that maps to ratio 0.
     */
    private float getTrimLeftPosition() {
        return handleRadius + trimLeftDelta;
    }

    private float getTrimRightPosition() {
        return viewWidth - handleRadius + trimRightDelta;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        // Every path ends by returning true, so the view keeps receiving the whole gesture once it
        // gets ACTION_DOWN.
        switch (event.getAction()){
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                if(mode == Mode.TRIM){
                    trimLeftAtDown = getTrimLeftPosition();
                    trimRightAtDown = getTrimRightPosition();
                }else if(mode == Mode.SPLIT){
                    splitLineDownX = splitLineX;
                }else if(mode == Mode.CUT){
                    cutLeftEndAtDown = cutLeftEndX;
                    cutLeftStartAtDown = cutLeftStartX;
                    cutRightEndAtDown = cutRightEndX;
                    cutRightStartAtDown = cutRightStartX;
                }
                break;

            case MotionEvent.ACTION_MOVE:
                float currentX = event.getX();

                if(mode == Mode.TRIM)
                {
                    // A left-handle drag needs the touch-down within handleRadius of the left
                    // handle horizontally and below the track top less half the padding; the
                    // finger's vertical position during the move is not checked.
                    if (downX >= trimLeftAtDown - handleRadius && downX <= trimLeftAtDown + handleRadius && downY > viewHeight - trackHeight - stripePadding / 2.0f) {
                        // Drags are relative: with leftDeltaAtDown 100, a finger that went down at
                        // 130 and is now at 180 gives a new delta of 150.
                        float newTrimLeftDelta = currentX - downX + leftDeltaAtDown;
                        // The delta must stay above zero, and the left handle position plus one
                        // radius must stay below the right handle position. At width 1000, radius
                        // 30 and no right trim, the right handle is at 970, so the delta must stay
                        // under 910. A move that fails falls through to the checks below.
                        if (newTrimLeftDelta > 0 && (handleRadius + newTrimLeftDelta + handleRadius < viewWidth - handleRadius + trimRightDelta)) {
                            trimLeftDelta = newTrimLeftDelta;
                            // Turning canMove off hides and freezes the playhead for the rest of
                            // this gesture; ACTION_UP or ACTION_CANCEL turns it back on.
                            canMove = false;
                            showLine = false;
                            invalidate();
                            if (cutListener != null) {
                                cutListener.onLeftTrimChanged(getLeftRatio());
                            }
                            return true;
                        }
                    }

                    if (downX >= trimRightAtDown - handleRadius && downX <= trimRightAtDown + handleRadius && downY > viewHeight - trackHeight - stripePadding / 2.0f) {
                        float newTrimRightDelta = currentX - downX + rightDeltaAtDown;
                        // Mirror of the left rule: the delta must stay below zero, and the left
                        // handle plus one radius must stay left of the new right position.
                        if (newTrimRightDelta < 0 && (handleRadius + trimLeftDelta + handleRadius < viewWidth - handleRadius + newTrimRightDelta)) {
                            trimRightDelta = newTrimRightDelta;
                            canMove = false;
                            showLine = false;
                            invalidate();
                            if (cutListener != null) {
                                cutListener.onRightTrimChanged(getRightRatio());
                            }
                            return true;
                        }
                    }

                    // Otherwise a move inside the kept range moves the playhead, but only while no
                    // handle has been dragged in this gesture; the event is consumed either way.
                    if (currentX >= getTrimLeftPosition() && currentX <= getTrimRightPosition() && downY > viewHeight - trackHeight - stripePadding / 2.0f) {
                        if (canMove) {
                            showLine = true;
                            currentLineX = currentX;
                            invalidate();
                            if (cutListener != null) {
                                cutListener.onLineMoved(getCurrentLineRatio());
                            }
                        }
                        return true;
                    }
                }
                else if (mode == Mode.SPLIT)
                {
                    // Moves outside the inner span, or gestures that start above the track, are
                    // consumed without any change.
                    if(currentX > handleRadius && currentX < viewWidth - handleRadius && downY >= viewHeight - trackHeight - stripePadding / 2.0f)
                    {
                        // The hit test uses the touch-down point and the divider position saved at
                        // ACTION_DOWN, so once it passes, the divider follows the finger for the
                        // whole gesture.
                        if(downX >= splitLineDownX - handleRadius && downX <= splitLineDownX + handleRadius)
                        {
                            splitLineX = currentX;
                            invalidate();
                            if(cutListener != null)
                                cutListener.onSplitChanged(getSplitModeLineRatio());

                            return true;
                        }

                        // A drag that did not start on the divider moves the playhead instead, and
                        // the new position is reported below.
                        currentLineX = currentX;
                        showLine = true;
                        invalidate();
                    }
                    else
                    {
                        return true;
                    }

                    if (cutListener != null) {
                        cutListener.onLineMoved(getCurrentLineRatio());
                    }

                }
                else if (mode == Mode.CUT)
                {
                    // Handles are tested in the order left start, left end, right start, right
                    // end, so where two overlap at touch-down the earlier one wins. Each move must
                    // also keep the positions in that order, and the outer handles are clamped to
                    // the rest positions. A move that fails its check falls to the last branch.
                    if (isTouchingHandle(downX, downY, cutLeftStartAtDown) && currentX < cutLeftEndX) {
                        cutLeftStartX = Math.max(currentX, handleRadius);
                        notifyCutLeftChanged();
                        return true;
                    } else if (isTouchingHandle(downX, downY, cutLeftEndAtDown) && currentX > cutLeftStartX && currentX < cutRightStartX) {
                        cutLeftEndX = currentX;
                        notifyCutLeftChanged();
                        return true;
                    } else if (isTouchingHandle(downX, downY, cutRightStartAtDown) && currentX < cutRightEndX && currentX > cutLeftEndX) {
                        cutRightStartX = currentX;
                        notifyCutRightChanged();
                        return true;
                    } else if (isTouchingHandle(downX, downY, cutRightEndAtDown) && currentX > cutRightStartX) {
                        cutRightEndX = Math.min(currentX, viewWidth - handleRadius);
                        notifyCutRightChanged();
                        return true;
                    } else {
                        if (canMove) {
                            showLine = true;
                            // Clamps the playhead to the rest positions: at width 1000 and radius
                            // 30, a touch at 990 puts it at 970, which is ratio 1.
                            currentLineX = Math.max(handleRadius, Math.min(currentX, viewWidth - handleRadius));
                            invalidate();

                            if (cutListener != null) {
                                cutListener.onLineMoved(getCurrentLineRatio());
                            }
                        }
                        return true;
                    }
                }

                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if(mode == Mode.TRIM)
                {
                    // Stores the trim offsets so that the next drag starts from where this one
                    // ended; the other modes keep no such base.
                    leftDeltaAtDown = trimLeftDelta;
                    rightDeltaAtDown = trimRightDelta;
                }
                canMove = true;
                invalidate();
                break;
        }
        return true;
    }

    /**
     * The vertical test accepts any y below the track top minus half the padding, so touches below
     * the track also count.
     */
    public final boolean isTouchingHandle(float x, float y, float handleX) {
        return x >= handleX - handleRadius &&
                x <= handleX + handleRadius &&
                y > viewHeight - trackHeight - stripePadding / 2.0f;
    }

    /**
     * Freezes the playhead for the rest of the gesture, redraws, and reports the left range as
     * start and end ratios.
     */
    public final void notifyCutLeftChanged() {
        canMove = false;
        showLine = false;
        invalidate();
        if (cutListener != null) {
            cutListener.onCutLeftRange(getCutLeftStartRatio(), getCutLeftEndRatio());
        }
    }

    public final void notifyCutRightChanged() {
        canMove = false;
        showLine = false;
        invalidate();
        if (cutListener != null) {
            cutListener.onCutRightRange(getCutRightStartRatio(), getCutRightEndRatio());
        }
    }

    public void setCutChangeListener(CutChangeListener listener) {
        this.cutListener = listener;
    }

    public void setShowLine(boolean show) {
        this.showLine = show;
    }

    /**
     * Inverse of getCurrentLineRatio: at width 1000 and radius 30, a ratio of 0.25 gives 940 ×
     * 0.25 + 30 = 265 px.
     */
    public final void setCurrentLineRatio(float ratio) {
        currentLineX = (viewWidth - handleRadius * 2) * ratio + handleRadius;
        invalidate();
    }

    public float getCurrentLineRatio() {
        // Maps the pixel position onto the span between the rest positions and rounds to five
        // decimals: 500 px at width 1000 and radius 30 gives 470 / 940 = 0.5.
        return (float)(Math.round(((currentLineX - handleRadius) / (viewWidth - handleRadius * 2)) * 100000.0f)) / 100000.0f;
    }

    public float getCurrentTotalWidthRatio(){
        // Width of the kept trim range as a ratio, truncated toward zero at five decimals, whereas
        // the other ratio getters round.
        return (int)((getRightRatio() - getLeftRatio()) * 100000.0f) / 100000.0f;
    }

    public float getCutLeftEndRatio() {
        return (float)(Math.round(((cutLeftEndX - handleRadius) / (viewWidth - handleRadius * 2)) * 100000.0f)) / 100000.0f;
    }

    public float getCutLeftStartRatio() {
        return (float)(Math.round(((cutLeftStartX - handleRadius) / (viewWidth - handleRadius * 2)) * 100000.0f)) / 100000.0f;
    }

    public float getCutRightEndRatio() {
        return (float)(Math.round(((cutRightEndX - handleRadius) / (viewWidth - handleRadius * 2)) * 100000.0f)) / 100000.0f;
    }

    public float getCutRightStartRatio() {
        return (float)(Math.round(((cutRightStartX - handleRadius) / (viewWidth - handleRadius * 2)) * 100000.0f)) / 100000.0f;
    }

    public float getLeftRatio() {
        return (float)(Math.round(((getTrimLeftPosition() - handleRadius) / (viewWidth - handleRadius * 2)) * 100000.0f)) / 100000.0f;
    }

    public Mode getMode() {
        return mode;
    }

    public float getRightRatio() {
        return (float)(Math.round(((getTrimRightPosition() - handleRadius) / (viewWidth - handleRadius * 2)) * 100000.0f)) / 100000.0f;
    }

    public float getSplitModeLineRatio() {
        return (float)(Math.round(((splitLineX - handleRadius) / (viewWidth - handleRadius * 2)) * 100000.0f)) / 100000.0f;
    }

    public void setMode(Mode mode) {
        this.mode = mode;
        // Switching mode discards all earlier handle state, including the drag bases, so no offset
        // carries over between modes.
        trimLeftDelta = trimRightDelta = leftDeltaAtDown = rightDeltaAtDown = 0;
        splitLineDownX = splitLineX = viewWidth / 2.0f;
        cutLeftStartX = handleRadius;
        // The default cut layout halves the span and leaves one handle diameter between the
        // ranges. At width 1000 and radius 30 the handles sit at 30, 470, 530 and 970, reported as
        // 0, 0.46809, 0.53191 and 1.
        cutLeftEndX = (viewWidth/2.0f) - handleRadius;
        cutRightStartX = (viewWidth/2.0f) + handleRadius;
        cutRightEndX = viewWidth - handleRadius;
        // The listener gets the new mode's starting values at once, before any drag happens.
        if(this.mode == Mode.CUT && cutListener != null)
        {
            cutListener.onCutLeftRange(getCutLeftStartRatio(), getCutLeftEndRatio());
            cutListener.onCutRightRange(getCutRightStartRatio(), getCutRightEndRatio());
        }
        if(this.mode == Mode.SPLIT && cutListener != null){
            cutListener.onSplitChanged(getSplitModeLineRatio());
        }
        if(this.mode == Mode.TRIM && cutListener != null)
        {
            cutListener.onLeftTrimChanged(getLeftRatio());
            cutListener.onRightTrimChanged(getRightRatio());
        }
        invalidate();
    }
}
