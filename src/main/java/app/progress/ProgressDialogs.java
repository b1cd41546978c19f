package app.progress;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Watches the height of the soft keyboard over an activity's window. While the keyboard is shown
 * the listener gets its height (a positive value); when it is hidden, the negative of the bottom
 * inset that stays under the window's content (0 or less).
 */
public final class ProgressDialogs implements ViewTreeObserver.OnGlobalLayoutListener {

    /** Receives the keyboard height. */
    public interface ProgressListener {
        void onProgressChanged(int progress);
    }

    public final View rootView;
    public final ProgressListener listener;
    private int lastReported = Integer.MIN_VALUE;
    private int bottomInset;

    public ProgressDialogs(Activity activity, ProgressListener listener) {
        this.rootView = activity.getWindow().getDecorView();
        this.listener = listener;
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    @Override
    public void onGlobalLayout() {
        Rect visible = new Rect();
        rootView.getWindowVisibleDisplayFrame(visible);
        int hidden = rootView.getHeight() - visible.bottom;
        if (hidden <= rootView.getHeight() / 5) {
            bottomInset = hidden;
        }
        int value = hidden > bottomInset ? hidden - bottomInset : -hidden;
        if (value != lastReported) {
            lastReported = value;
            listener.onProgressChanged(value);
        }
    }

    /** Stops watching. */
    public void close() {
        rootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }
}
