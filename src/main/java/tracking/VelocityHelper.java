package tracking;

import android.content.Context;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;

/**
 * The velocity tracker of one gesture and the fling speed limits of the display, in px per second.
 */
public final class VelocityHelper {

    public VelocityTracker tracker;
    public final int minVelocity;
    public final int maxVelocity;

    public VelocityHelper(Context context) {
        ViewConfiguration vc = ViewConfiguration.get(context);
        minVelocity = vc.getScaledMinimumFlingVelocity();
        maxVelocity = vc.getScaledMaximumFlingVelocity();
    }
}
