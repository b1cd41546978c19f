package net.miterex.recorderx;

import android.content.Context;

import app.base.App;

import com.blankj.utilcode.util.Utils;

import java.util.Locale;

import net.miterex.recorderx.util.AppOpenLifecycle;
import net.miterex.recorderx.util.FirebaseAnalyticsUtil;
import net.miterex.recorderx.util.MiscUtil;

/** The manifest's application: App's start, then the app-wide instance and analytics. */
public class AndroidApplication extends App {

    public static AndroidApplication instance;

    /** Offers the app-open ad when the app returns to the foreground. */
    public static AppOpenLifecycle appOpenLifecycle;

    /** The languages of the language setting; the stored "languages" value indexes this array. */
    public static Locale[] supportedLocales = {Locale.ENGLISH, Locale.SIMPLIFIED_CHINESE, Locale.JAPANESE};

    /** Each supported language's name in that language, in the order of supportedLocales. */
    public static String[] getLanguageNames(Context context) {
        String[] names = new String[supportedLocales.length];
        for (int i = 0; i < supportedLocales.length; i++) {
            names[i] = supportedLocales[i].getDisplayName(supportedLocales[i]);
        }
        return names;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // utilcode's own provider, which inits it on a device, is not merged into this manifest.
        Utils.init(this);
        instance = this;
        FirebaseAnalyticsUtil.analytics = MiscUtil.sFirebaseAnalytics;
        appOpenLifecycle = new AppOpenLifecycle(this);
    }

    /** Skips the app-open ad on the return from an activity of another app that is started now. */
    public void onExternalActivityLaunch() {
        appOpenLifecycle.suppressAds();
    }
}
