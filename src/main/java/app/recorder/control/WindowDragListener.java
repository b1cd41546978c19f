/*
 * Moves the floating camera window when the user drags on the preview. On touch-down it records
 * the window's x and y and the raw pointer position. Each move sets the window position to the
 * start plus the pointer's travel and re-lays out the overlay through the owner's window manager.
 * On release it toggles the controls, so every tap or drag that ends this way shows or hides them.
 */
package app.recorder.control;

import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

public final class WindowDragListener implements View.OnTouchListener {
    public float startRawX;
    public float startRawY;
    public int startX;
    public int startY;

    public final OverlayCameraWindow owner;
    public final WindowManager.LayoutParams windowParams;

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startX = windowParams.x;
                startY = windowParams.y;
                startRawX = event.getRawX();
                startRawY = event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Starting at x 0 with the pointer moving from 200 to 350 places the window at x
                // 150.
                windowParams.x = startX + (int)(event.getRawX() - startRawX);
                windowParams.y = startY + (int)(event.getRawY() - startRawY);
                try {
                    owner.windowManager.updateViewLayout(owner.overlayView, windowParams);
                } catch (Throwable t) {
                    t.printStackTrace();
                }
                break;
            case MotionEvent.ACTION_UP:
                // Runs on every release, so finishing a drag also flips the controls.
                owner.toggleControls();
                break;
            default:
                return false;
        }
        return true;
    }

    public WindowDragListener(OverlayCameraWindow owner, WindowManager.LayoutParams windowParams) {
        this.owner = owner;
        this.windowParams = windowParams;
    }
}
