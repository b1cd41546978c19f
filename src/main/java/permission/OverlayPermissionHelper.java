/*
 * Answers whether the app may draw over other apps and opens the system screen that grants it. On
 * API 23 and later the answer comes from Settings; below that it is always true, and the settings
 * request does nothing. The instance checks and the static requests each come under several names
 * that share one implementation.
 */
package permission;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

// Checks and requests the "draw over other apps" permission.
public final class OverlayPermissionHelper {
    /**
     * Created when the class loads; getInstance() and get() both return this one object.
     */
    private static final OverlayPermissionHelper INSTANCE = new OverlayPermissionHelper();

    private OverlayPermissionHelper() {
    }

    public static OverlayPermissionHelper getInstance() {
        return INSTANCE;
    }

    public static OverlayPermissionHelper get() {
        return INSTANCE;
    }

    // Before API 23 the permission is granted at install time.
    public boolean canDrawOverlays(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return Settings.canDrawOverlays(context);
        }
        return true;
    }

    /**
     * isGranted, canDraw and hasPermission all give the same answer as canDrawOverlays.
     */
    public boolean isGranted(Context context) {
        return canDrawOverlays(context);
    }

    public boolean canDraw(Context context) {
        return canDrawOverlays(context);
    }

    public boolean hasPermission(Context context) {
        return canDrawOverlays(context);
    }

    // Opens the system screen where the user grants this app the overlay permission.
    public static void openPermissionSettings(Context context) {
        // Below API 23 there is no such settings screen to open.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        // The package URI opens the screen at this app's own entry.
        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                Uri.parse("package:" + context.getPackageName()));
        // Starting an activity from a context that is not an Activity needs
        // FLAG_ACTIVITY_NEW_TASK, or the start throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Both static aliases open the same settings screen.
     */
    public static void requestOverlayPermission(Activity activity) {
        openPermissionSettings(activity);
    }

    public static void applyPermission(Context context) {
        openPermissionSettings(context);
    }
}
