package util;

import android.text.TextUtils;
import android.view.Gravity;

import java.util.Locale;

/**
 * Gravity helpers.
 */
public final class GravityUtils {

    private GravityUtils() {
    }

    /** START/END turned into LEFT/RIGHT for the layout direction of the default locale. */
    public static int toAbsoluteGravity(int gravity) {
        return Gravity.getAbsoluteGravity(gravity, TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()));
    }
}
