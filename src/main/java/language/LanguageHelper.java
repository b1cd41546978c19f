package language;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Text of the settings screen's version row (the row whose click logs the version): the app's
 * version name.
 */
public final class LanguageHelper {

    private LanguageHelper() {
    }

    public static String getCurrentLanguage(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
