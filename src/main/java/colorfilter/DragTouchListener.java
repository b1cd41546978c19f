package colorfilter;

import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import com.garnevio.photo.editor.feature.cmyk.DragLayout;

/**
 * Pinch and drag on a DragLayout: two fingers change its scale (through the detector), one finger
 * moves its content. The children are scaled and moved as one, and kept covering the layout.
 */
public final class DragTouchListener implements View.OnTouchListener {
    public final DragLayout layout;
    public final ScaleGestureDetector scaleDetector;

    public DragTouchListener(DragLayout layout, ScaleGestureDetector scaleDetector) {
        this.layout = layout;
        this.scaleDetector = scaleDetector;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                layout.dragMode = 1;
                layout.startX = event.getX() - layout.offsetX;
                layout.startY = event.getY() - layout.offsetY;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                layout.dragMode = 2;
                break;
            case MotionEvent.ACTION_MOVE:
                if (layout.dragMode == 1) {
                    layout.offsetX = event.getX() - layout.startX;
                    layout.offsetY = event.getY() - layout.startY;
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // Dragging stays off until every finger has lifted, so the picture does not jump.
                layout.dragMode = 0;
                break;
            default:
                break;
        }
        layout.lastX = event.getX();
        layout.lastY = event.getY();
        float maxX = (layout.scale - 1) * layout.getWidth() / 2;
        float maxY = (layout.scale - 1) * layout.getHeight() / 2;
        layout.offsetX = Math.max(-maxX, Math.min(maxX, layout.offsetX));
        layout.offsetY = Math.max(-maxY, Math.min(maxY, layout.offsetY));
        for (int i = 0; i < layout.getChildCount(); i++) {
            View child = layout.getChildAt(i);
            child.setScaleX(layout.scale);
            child.setScaleY(layout.scale);
            child.setTranslationX(layout.offsetX);
            child.setTranslationY(layout.offsetY);
        }
        return true;
    }
}
