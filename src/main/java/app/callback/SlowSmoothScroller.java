/*
 * Smooth scroller fixed at 150 ms per inch, for example 150/480, about 0.31 ms per pixel, at 480
 * dpi.
 */
package app.callback;

import android.content.Context;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearSmoothScroller;

public final class SlowSmoothScroller extends LinearSmoothScroller {

    @Override
    public final float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
        return 150.0F / (float) displayMetrics.densityDpi;
    }

    public SlowSmoothScroller(Context context) {
        super(context);
    }
}
