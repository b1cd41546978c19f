package compat;

import android.content.Context;
import android.content.Intent;

import androidx.core.content.ContextCompat;

/** Starts services (despite its name). */
public final class ColorResources {

    private ColorResources() {
    }

    public static void startService(Context context, Intent intent) {
        context.startService(intent);
    }

    /** Same as {@link #startService}. */
    public static void start(Context context, Intent intent) {
        startService(context, intent);
    }

    /** A foreground service on Android 8+ (the service must then call startForeground), else a plain start. */
    public static void startForegroundService(Context context, Intent intent) {
        ContextCompat.startForegroundService(context, intent);
    }
}
