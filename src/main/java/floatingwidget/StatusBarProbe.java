/*
 * Sets up a zero-size window view that measures the status bar height and forwards layout changes
 * to the floating widget as re-snap requests. The height comes from the gap between the view's
 * on-screen and in-window positions.
 */
package floatingwidget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import overlay.OverlayState;
import overlay.OverlayUtils;

public final class StatusBarProbe extends View {

    public OverlayState owner;
    public WindowManager.LayoutParams params;
    public boolean attached;
    public LayoutListener layoutListener = new LayoutListener();

    final class LayoutListener implements OnLayoutChangeListener {

        @Override
        public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
            // Setting relayoutPending and requesting layout makes the widget's next onMeasure
            // re-snap it to an edge.
            FloatingWidget widget = owner.widget;
            widget.relayoutPending = true;
            widget.requestLayout();
        }
    }

    public int getStatusBarHeight() {
        int[] windowCoords = new int[2];
        int[] screenCoords = new int[2];
        getLocationInWindow(windowCoords);
        getLocationOnScreen(screenCoords);
        // The window's top offset on screen is the bar height: a screen y of 63 and a window y of
        // 0 give 63.
        return screenCoords[1] - windowCoords[1];
    }

    @Override
    public final void onMeasure(int widthSpec, int heightSpec) {
        super.onMeasure(widthSpec, heightSpec);
    }

    public StatusBarProbe(Context context, OverlayState owner) {
        super(context);

        this.owner = owner;

        WindowManager.LayoutParams probeParams = new WindowManager.LayoutParams();
        // A 0 by 0 window at the top-left corner takes up no space but still reports its on-screen
        // offset.
        probeParams.width = 0;
        probeParams.height = 0;
        probeParams.flags = 40;
        probeParams.gravity = Gravity.START | Gravity.TOP;
        probeParams.type = OverlayUtils.getWindowType(context);

        params = probeParams;
    }
}
