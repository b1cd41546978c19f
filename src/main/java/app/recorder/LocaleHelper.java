package app.recorder;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

/** Compares and switches the language the app's resources use. */
public final class LocaleHelper {

    private LocaleHelper() {
    }

    /** True when the context's resources use locale's language (and its country, when it names one). */
    public static boolean isCurrentLocale(Context context, Locale locale) {
        Locale current = context.getResources().getConfiguration().getLocales().get(0);
        if (!current.getLanguage().equals(locale.getLanguage())) {
            return false;
        }
        return locale.getCountry().isEmpty() || locale.getCountry().equals(current.getCountry());
    }

    /** Makes the context's and the application's resources use locale; screens pick it up when recreated. */
    public static void applyLocale(Context context, Locale locale) {
        Locale.setDefault(locale);
        update(context.getResources(), locale);
        Context app = context.getApplicationContext();
        if (app != null && app.getResources() != context.getResources()) {
            update(app.getResources(), locale);
        }
    }

    private static void update(Resources resources, Locale locale) {
        Configuration config = new Configuration(resources.getConfiguration());
        config.setLocale(locale);
        resources.updateConfiguration(config, resources.getDisplayMetrics());
    }
}
