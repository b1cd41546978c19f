/*
 * Resizes the floating camera preview while the user drags the bubble button. On touch-down it
 * records the preview's width and height and the raw pointer position. Each move adds the
 * pointer's travel since touch-down to those starting sizes, writes the result into the camera
 * view's layout params and asks the owning OverlayCameraWindow's window manager to re-lay out the
 * overlay. The start fields carry state from the down event to every later move of the same
 * gesture.
 */
package app.recorder.control;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

public final class BubbleDragListener implements View.OnTouchListener {
    public float startRawX;
    public float startRawY;
    public int startWidth;
    public int startHeight;

    public final OverlayCameraWindow owner;
    public final ViewGroup.LayoutParams viewParams;
    public final WindowManager.LayoutParams windowParams;

    @Override
    public final boolean onTouch(View v, MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Sizes are taken from the shared params at each touch-down, so a new drag
                // continues from the size left by the previous one.
                startWidth = viewParams.width;
                startHeight = viewParams.height;
                startRawX = ev.getRawX();
                startRawY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Dragging down-right enlarges the preview: a start width of 300 with the pointer
                // moving from x 500 to 560 gives 360.
                int newWidth = startWidth + (int)(ev.getRawX() - startRawX);
                int newHeight = startHeight + (int)(ev.getRawY() - startRawY);
                // Clamped to at least 1 pixel: a start width of 300 dragged 400 pixels left gives
                // -100, which becomes 1.
                viewParams.width = Math.max(1, newWidth);
                viewParams.height = Math.max(1, newHeight);
                try {
                    owner.windowManager.updateViewLayout(owner.overlayView, windowParams);
                } catch (Throwable t) {
                    t.printStackTrace();
                }
                break;
            case MotionEvent.ACTION_UP:
                break;
            default:
                // Other actions, such as cancel, are not consumed.
                return false;
        }
        return true;
    }

    public BubbleDragListener(OverlayCameraWindow owner, ViewGroup.LayoutParams viewParams, WindowManager.LayoutParams params) {
        this.owner = owner;
        this.viewParams = viewParams;
        this.windowParams = params;
    }
}
