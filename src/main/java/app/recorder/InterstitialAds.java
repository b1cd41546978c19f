package app.recorder;

import android.app.Activity;

/**
 * Full-screen ads shown before a tool screen closes. Ads are not part of this build (the ads SDK
 * is a plain stand-in), so no ad is ever loaded: load requests nothing, and show runs the closing
 * step at once.
 */
public final class InterstitialAds {

    private InterstitialAds() {
    }

    /** Would preload an ad for adUnitId; there is no ad to load. */
    public static void load(String adUnitId) {
    }

    /** Shows a loaded ad, then runs onDone; with no ad loaded, onDone runs at once. */
    public static void show(Activity activity, String adUnitId, Runnable onDone) {
        onDone.run();
    }
}
