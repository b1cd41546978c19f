package permissions;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

// Checks runtime permissions: true only when every listed permission is granted.
public final class PermissionChecker {

    // Receivers of a permission request result (ApplyProjectionActivity dispatches to them).
    public interface PermissionCallbacks {
        void onPermissionsGranted();

        void onPermissionsDenied();
    }

    private PermissionChecker() {
    }

    // An empty list counts as granted.
    public static boolean hasPermissions(Context context, String... permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static boolean hasAll(Context context, String[] permissions) {
        return hasPermissions(context, permissions);
    }
}
