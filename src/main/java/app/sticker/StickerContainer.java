/*
 * Hosts a list of movable stickers drawn over a FrameLayout's children. Each sticker's matrix maps
 * its own box to view pixels. Drawing follows list order after the children, and hit tests walk
 * the list backwards, so the topmost sticker wins. Touch handling snapshots the selected sticker's
 * matrix at each finger-down and rebuilds it from that snapshot on every move. handleSticker
 * centres a new sticker, and addSticker delays that until the view has a size.
 */
package app.sticker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import androidx.core.view.ViewCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * A layout that draws stickers over its children. A finger on a sticker selects it (the handling
 * sticker) and drags it; two fingers scale and rotate it; a double tap on a sticker hands it to
 * the {@link StickerViewListener}. While the view is interactive, touches that miss every sticker
 * go on to the children; otherwise the stickers take every touch.
 */
public class StickerContainer extends FrameLayout implements app.sticker.StickerViewListener {

    /** Receives a double tap on a sticker. */
    public interface StickerViewListener {
        void openTextEditor(Sticker sticker);
    }

    /**
     * NONE ignores moves, DRAG translates, and ZOOM scales and rotates around the two-finger
     * midpoint.
     */
    private static final int NONE = 0, DRAG = 1, ZOOM = 2;

    public final List<Sticker> stickers = new ArrayList<>();
    public Sticker handlingSticker;
    public Sticker lastHandlingSticker;
    public boolean interactive = true;
    /**
     * This type is the nested double-tap interface, not the app.sticker.StickerViewListener that
     * the class itself implements.
     */
    public StickerViewListener stickerViewListener;

    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Matrix downMatrix = new Matrix();
    private final Matrix moveMatrix = new Matrix();
    private final float[] point = new float[2];
    private final float[] corners = new float[8];
    private int touchMode = NONE;
    /**
     * Gesture state taken at finger-down; every move is measured against these values, not against
     * the previous move.
     */
    private float downX, downY, downDistance, downRotation, midX, midY;
    private long lastTapTime;
    private Sticker lastTapSticker;

    public StickerContainer(Context context) {
        this(context, null);
    }

    public StickerContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(3f);
    }

    public List<Sticker> getStickers() {
        return stickers;
    }

    public Sticker getCurrentSticker() {
        return handlingSticker;
    }

    /** The last sticker that was selected, kept after the selection is cleared. */
    public Sticker getLastHandlingSticker() {
        return lastHandlingSticker;
    }

    /**
     * Passing null clears the selection and its border but keeps lastHandlingSticker.
     */
    public void setHandlingSticker(Sticker sticker) {
        handlingSticker = sticker;
        if (sticker != null) {
            lastHandlingSticker = sticker;
        }
        invalidate();
    }

    public void setInteractive(boolean interactive) {
        this.interactive = interactive;
    }

    public void setStickerViewListener(StickerViewListener listener) {
        stickerViewListener = listener;
    }

    /** Adds a sticker at the centre, at once when laid out, else after layout. */
    public void addSticker(Sticker sticker) {
        // Before layout getWidth() and getHeight() are 0, which would give a centring scale of 0,
        // so placement is posted for later.
        if (ViewCompat.isLaidOut(this)) {
            handleSticker(sticker, 1);
        } else {
            post(new StickerRunner(this, sticker));
        }
    }

    @Override
    public void handleSticker(Sticker sticker, int position) {
        float width = sticker.getWidth();
        float height = sticker.getHeight();
        Matrix matrix = new Matrix();
        if (width > 0 && height > 0) {
            // Example: a 1000×800 view and a 200×100 sticker give min(5, 8) / 2 = 2.5, so the
            // sticker becomes 500×250 placed at (250, 275). A sticker with zero width or height
            // keeps the identity matrix at the top-left.
            float scale = Math.min(getWidth() / width, getHeight() / height) / 2f;
            matrix.postScale(scale, scale);
            matrix.postTranslate((getWidth() - width * scale) / 2f, (getHeight() - height * scale) / 2f);
        }
        sticker.setMatrix(matrix);
        stickers.add(sticker);
        setHandlingSticker(sticker);
    }

    /** The topmost visible sticker under (x, y), or null. */
    public Sticker findStickerAt(float x, float y) {
        Matrix inverse = new Matrix();
        for (int i = stickers.size() - 1; i >= 0; i--) {
            Sticker sticker = stickers.get(i);
            // Hidden stickers, and ones whose matrix cannot be inverted (such as a scale of 0),
            // are skipped.
            if (!sticker.visible || !sticker.matrix.invert(inverse)) {
                continue;
            }
            point[0] = x;
            point[1] = y;
            // The touch point is mapped back into the sticker's own unscaled box, so the bounds
            // test holds at any rotation or scale.
            inverse.mapPoints(point);
            if (point[0] >= 0 && point[1] >= 0 && point[0] <= sticker.getWidth() && point[1] <= sticker.getHeight()) {
                return sticker;
            }
        }
        return null;
    }

    /** Draws the visible stickers, and a border around the selected one. */
    public void drawStickers(Canvas canvas, boolean border) {
        for (Sticker sticker : stickers) {
            if (sticker.visible) {
                sticker.draw(canvas);
            }
        }
        // The mapped points are joined in the order 0, 1, 3, 2, back to 0, to close the outline.
        if (border && handlingSticker != null && handlingSticker.visible) {
            handlingSticker.getBoundPoints(handlingSticker.boundPoints);
            handlingSticker.mapPoints(corners, handlingSticker.boundPoints);
            canvas.drawLine(corners[0], corners[1], corners[2], corners[3], borderPaint);
            canvas.drawLine(corners[2], corners[3], corners[6], corners[7], borderPaint);
            canvas.drawLine(corners[6], corners[7], corners[4], corners[5], borderPaint);
            canvas.drawLine(corners[4], corners[5], corners[0], corners[1], borderPaint);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // Drawn after super, so stickers and the border appear over the children.
        drawStickers(canvas, true);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Only the down event decides. When not interactive every gesture is taken; otherwise only
        // one that starts on a sticker. Once taken, the rest of the gesture comes to onTouchEvent.
        return event.getActionMasked() == MotionEvent.ACTION_DOWN
                && (!interactive || findStickerAt(event.getX(), event.getY()) != null);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                Sticker hit = findStickerAt(event.getX(), event.getY());
                // A down on empty space clears the selection; returning false while interactive
                // lets the gesture go elsewhere.
                setHandlingSticker(hit);
                if (hit == null) {
                    touchMode = NONE;
                    return !interactive;
                }
                long now = event.getEventTime();
                // A second down on the same sticker within the double-tap timeout opens the
                // editor. lastTapSticker is cleared so that a third tap starts a new pair. With no
                // listener set, taps only select and drag.
                if (hit == lastTapSticker && now - lastTapTime < ViewConfiguration.getDoubleTapTimeout()
                        && stickerViewListener != null) {
                    lastTapSticker = null;
                    touchMode = NONE;
                    stickerViewListener.openTextEditor(hit);
                    return true;
                }
                lastTapSticker = hit;
                lastTapTime = now;
                downMatrix.set(hit.matrix);
                downX = event.getX();
                downY = event.getY();
                touchMode = DRAG;
                return true;
            }
            case MotionEvent.ACTION_POINTER_DOWN:
                // A second finger switches to ZOOM. The starting distance, angle and midpoint are
                // fixed here, and that midpoint stays the pivot for the whole pinch.
                if (handlingSticker != null && event.getPointerCount() >= 2) {
                    downDistance = distance(event);
                    downRotation = rotation(event);
                    midX = (event.getX(0) + event.getX(1)) / 2f;
                    midY = (event.getY(0) + event.getY(1)) / 2f;
                    downMatrix.set(handlingSticker.matrix);
                    touchMode = ZOOM;
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (handlingSticker == null) {
                    return true;
                }
                // Each move starts again from the snapshot, so changes do not compound. Fingers
                // 100 px apart that move to 150 px and turn from 0° to 30° give a scale of 1.5 and
                // a 30° rotation.
                moveMatrix.set(downMatrix);
                if (touchMode == DRAG) {
                    moveMatrix.postTranslate(event.getX() - downX, event.getY() - downY);
                } else if (touchMode == ZOOM && event.getPointerCount() >= 2 && downDistance > 0) {
                    float scale = distance(event) / downDistance;
                    moveMatrix.postScale(scale, scale, midX, midY);
                    moveMatrix.postRotate(rotation(event) - downRotation, midX, midY);
                } else {
                    return true;
                }
                handlingSticker.setMatrix(moveMatrix);
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_CANCEL:
                // Lifting any finger ends the gesture; after a pinch, the remaining finger does
                // nothing until a new down.
                touchMode = NONE;
                return true;
            default:
                return true;
        }
    }

    private static float distance(MotionEvent event) {
        return (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
    }

    private static float rotation(MotionEvent event) {
        // Angle in degrees of the line from pointer 1 to pointer 0, from -180 to 180.
        return (float) Math.toDegrees(Math.atan2(event.getY(0) - event.getY(1), event.getX(0) - event.getX(1)));
    }
}
