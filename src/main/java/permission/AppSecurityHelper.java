/*
 * Helpers for app permission screens and for checking whether the app may draw over other apps.
 * openAppSecurity tries one explicit action intent and falls back to OverlayPermissionHelper when
 * starting it fails. hasOverlayPermission queries AppOpsManager by reflection and reports false on
 * any failure.
 */
package permission;

import android.annotation.TargetApi;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.util.Log;

import java.lang.reflect.Method;

import permission.OverlayPermissionHelper;

public final class AppSecurityHelper {
    /**
     * Failures never propagate: an exception from the first intent triggers the fallback screen,
     * and an exception from the fallback is caught and dropped.
     */
    public static void openAppSecurity(Context context) {
        try {
            Intent intent = new Intent("com.meizu.safe.security.SHOW_APPSEC");
            // The package name is passed as an extra so the target screen can show this app's
            // entry.
            intent.putExtra("packageName", context.getPackageName());
            intent.setFlags(268435456);
            context.startActivity(intent);
        } catch (Exception e) {
            try {
                Log.getStackTraceString(e);
                OverlayPermissionHelper.openPermissionSettings(context);
            } catch (Exception e2) {
                Log.getStackTraceString(e2);
            }
        }
    }

    // Calls the hidden AppOpsManager.checkOp for op 24 (drawing over other apps).
    @TargetApi(19)
    public static boolean hasOverlayPermission(Context context) {
        AppOpsManager appOpsManager = (AppOpsManager) context.getSystemService("appops");
        try {
            Method declaredMethod = AppOpsManager.class.getDeclaredMethod("checkOp", new Class[]{Integer.TYPE, Integer.TYPE, String.class});
            // Returns true only when checkOp returns 0, which is AppOpsManager.MODE_ALLOWED. Any
            // other mode counts as not granted.
            if (((Integer) declaredMethod.invoke(appOpsManager, new Object[]{Integer.valueOf(24), Integer.valueOf(Binder.getCallingUid()), context.getPackageName()})).intValue() == 0) {
                return true;
            }
            return false;
        } catch (Exception e) {
            Log.getStackTraceString(e);
            return false;
        }
    }
}
