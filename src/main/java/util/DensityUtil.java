package util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/** Converts density-independent sizes to pixels, and posts work to the main thread. */
public final class DensityUtil {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private DensityUtil() {
    }

    /** {@code dp} in pixels for the display of {@code context}, rounded. */
    public static int dpToPx(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /** A size given in dp, in pixels. */
    public static int sizeToPx(Context context, int dp) {
        return dpToPx(context, dp);
    }

    /** Runs {@code task} on the main thread after the work already queued there. */
    public static void post(Runnable task) {
        MAIN.post(task);
    }
}
