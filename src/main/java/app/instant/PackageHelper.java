/*
 * Wraps Context and PackageManager lookups for permissions, application info, labels, icons and
 * package info, plus checks of whether a caller is an instant app or owns a package. Lookups that
 * declare checked exceptions, such as a missing package, rethrow them unchanged and undeclared
 * through sneakyThrow.
 */
package app.instant;

import androidx.core.util.Pair;

import android.os.Build;

import android.annotation.TargetApi;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.drawable.Drawable;
import android.os.Binder;

public final class PackageHelper {
    public final Context context;

    public PackageHelper(Context context) {
        this.context = context;
    }

    public final int checkSelfPermission(String name) {
        return context.checkCallingOrSelfPermission(name);
    }

    public final int checkPackagePermission(String name, String pkg) {
        return context.getPackageManager().checkPermission(name, pkg);
    }

    public final ApplicationInfo getAppInfo(String name, int flags) {
        try {
            return context.getPackageManager().getApplicationInfo(name, flags);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public final CharSequence getAppLabel(String name) {
        try {
            return context.getPackageManager().getApplicationLabel(
                    context.getPackageManager().getApplicationInfo(name, 0));
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Fetches the application info once and uses it for both label and icon.
     */
    public final Pair<CharSequence, Drawable> getAppLabelAndIcon(String name) {
        try {
            ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo(name, 0);
            CharSequence applicationLabel = context.getPackageManager().getApplicationLabel(applicationInfo);
            Drawable applicationIcon = context.getPackageManager().getApplicationIcon(applicationInfo);
            return new Pair<>(applicationLabel, applicationIcon);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public final PackageInfo getPkgInfo(String name, int flags) {
        try {
            return context.getPackageManager().getPackageInfo(name, flags);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * A caller in this process uses the cached InstantAppDetector result. On API 26 and above,
     * another caller's uid is mapped to a package name, and an unknown uid counts as not instant.
     * On earlier versions, any other caller counts as not instant.
     */
    public final boolean isCallerInstantApp() {
        boolean result; // Assigned later

        if (Binder.getCallingUid() == android.os.Process.myUid()) {
            result = InstantAppDetector.isInstantApp2(context);
        } else if (Build.VERSION.SDK_INT >= 26) {
            String nameForUid = context.getPackageManager().getNameForUid(Binder.getCallingUid());
            if (nameForUid != null) {
                result = context.getPackageManager().isInstantApp(nameForUid);
            } else {
                result = false;
            }
        } else {
            result = false;
        }

        return result;
    }

    /**
     * Returns true when AppOpsManager.checkPackage accepts that uid owns packageName. It returns
     * false on its SecurityException. A missing service throws NullPointerException, which this
     * catch does not handle.
     */
    @TargetApi(19)
    public final boolean checkPackageOps(int uid, String packageName) {
        try {
            final Object systemService = context.getSystemService("appops");
            if (systemService != null) {
                ((AppOpsManager) systemService).checkPackage(uid, packageName);
                return true;
            }
            throw new NullPointerException("context.getSystemService(Context.APP_OPS_SERVICE) is null");

        } catch (SecurityException e) {
            return false;
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
