package app.recorder;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

/**
 * Runs before the service acts on a notification button: the notification shade is collapsed, so
 * that what the action shows is not hidden behind it. Android 12 and later collapse it themselves
 * and refuse the broadcast.
 */
public final class ServiceGuard {

    private ServiceGuard() {
    }

    public static void guard(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            context.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
        }
    }
}
