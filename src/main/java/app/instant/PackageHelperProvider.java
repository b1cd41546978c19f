/*
 * Lazily creates one shared PackageHelper on the first call and returns it afterwards.
 */
package app.instant;

import android.content.Context;

public final class PackageHelperProvider {

    public static PackageHelperProvider INSTANCE = new PackageHelperProvider();

    public PackageHelper helper = null;

    public static PackageHelper getHelper(Context context) {
        return INSTANCE.getOrCreate(context);
    }

    /**
     * Only the first call's context is used, preferring its application context. Later calls
     * ignore their argument.
     */
    public final synchronized PackageHelper getOrCreate(Context context) {
        if (helper == null) {
            if (context.getApplicationContext() != null)
                context = context.getApplicationContext();

            helper = new PackageHelper(context);
        }
        return helper;
    }
}
