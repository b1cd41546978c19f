package compat;

import android.os.Build;

import java.util.Locale;

// Tells whether the overlay permission must be granted in the vendor app-security screen
// (Meizu / Flyme, the screen permission.AppSecurityHelper.openAppSecurity opens).
public final class ProjectionVersionCheck {
    private ProjectionVersionCheck() {
    }

    public static boolean isSupported() {
        return contains(Build.MANUFACTURER, "meizu") || contains(Build.DISPLAY, "flyme");
    }

    public static boolean check() {
        return isSupported();
    }

    private static boolean contains(String value, String word) {
        return value != null && value.toLowerCase(Locale.ROOT).contains(word);
    }
}
