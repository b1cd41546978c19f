package adsinternal;

import android.util.Log;

/**
 * Plain stand-in for a Mobile Ads SDK internal merged into the app (not served): the ads log,
 * written to the Android log.
 */
public final class AdLog {

    private static final String TAG = "Ads";

    private AdLog() {
    }

    public static void error(String message) {
        Log.e(TAG, message);
    }

    public static boolean isLoggable(int level) {
        return Log.isLoggable(TAG, level);
    }
}
