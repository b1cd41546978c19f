/*
 * Answers whether the app runs as an instant app. The result is cached in static fields keyed by
 * application context, so a repeat call with the same context returns the cached value without
 * querying again.
 */
package app.instant;

import android.os.Build;

import android.content.Context;

public final class InstantAppDetector {
    public static Context appContext;
    public static Boolean cachedResult;

    /**
     * Synchronized so the cache check and refill happen as one step. On API 26 and above,
     * PackageManager.isInstantApp() decides; earlier versions check whether a runtime class can be
     * loaded.
     */
    public static synchronized boolean isInstantApp2(Context context) {
        Context appContext = context.getApplicationContext();

        if (InstantAppDetector.appContext != null && cachedResult != null && InstantAppDetector.appContext == appContext) {
            return cachedResult;
        }

        // Clearing the cache first means a failing lookup leaves no stale result paired with the
        // old context.
        cachedResult = null;

        Boolean exists;

        if (Build.VERSION.SDK_INT >= 26) {
            exists = appContext.getPackageManager().isInstantApp();
        } else {
            try {
                context.getClassLoader().loadClass("com.google.android.instantapps.supervisor.InstantAppsRuntime");
                exists = true;
            } catch (ClassNotFoundException cause) {
                exists = false;
            }
        }

        cachedResult = exists;
        InstantAppDetector.appContext = appContext;

        return cachedResult;
    }

}
