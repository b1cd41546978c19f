package motion;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Scroller;

/**
 * Animates a move with a {@link Scroller}: each frame hands the step to the listener, and the end
 * is reported once the scroller has finished.
 */
public final class DragScroller implements Runnable {

    private static final long FRAME_MS = 16L;

    public final Scroller scroller;
    public final OverlayListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private int lastX;
    private int lastY;

    /** The listener is the view being moved; the scroller takes its context. */
    public DragScroller(OverlayListener listener) {
        this.listener = listener;
        this.scroller = new Scroller(((View) listener).getContext());
    }

    /** Moves by (dx, dy) from startX over durationMs; a running animation is replaced. */
    public void startScroll(int startX, int dx, int dy, int durationMs) {
        handler.removeCallbacks(this);
        lastX = startX;
        lastY = 0;
        scroller.startScroll(startX, 0, dx, dy, durationMs);
        handler.postDelayed(this, FRAME_MS);
    }

    @Override
    public void run() {
        if (scroller.computeScrollOffset()) {
            int x = scroller.getCurrX();
            int y = scroller.getCurrY();
            listener.onScrolled(lastX, lastY, x, y);
            lastX = x;
            lastY = y;
            handler.postDelayed(this, FRAME_MS);
        } else {
            listener.onScrollFinished();
        }
    }
}
