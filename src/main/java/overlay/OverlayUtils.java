package overlay;

import android.content.Context;
import android.os.Build;
import android.view.WindowManager;

// Window type for views added over other apps.
public final class OverlayUtils {
    private OverlayUtils() {
    }

    // TYPE_PHONE is deprecated from API 26 on, where overlays must use TYPE_APPLICATION_OVERLAY.
    public static int getWindowType(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        }
        return WindowManager.LayoutParams.TYPE_PHONE;
    }

    public static int windowType(Context context) {
        return getWindowType(context);
    }

    public static int getOverlayWindowType(Context context) {
        return getWindowType(context);
    }
}
