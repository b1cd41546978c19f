/*
 * Connects app-open ad outcomes to the splash screen. Closing the ad starts the main screen and
 * then finishes the splash, while proceeding only starts the main screen.
 */
package app.actions;

import net.miterex.recorderx.activity.SplashActivity;
import net.miterex.recorderx.util.AppOpenLifecycle;

public final class AppOpenSplashListener implements AppOpenLifecycle.AdResultListener {

    public final SplashActivity activity;

    public AppOpenSplashListener(SplashActivity splashActivity) {
        this.activity = splashActivity;
    }

    @Override
    public final void onAdClosed() {
        SplashActivity.launchMain(this.activity);
        this.activity.finish();
    }

    @Override
    public final void onLoadResult(boolean loaded) {
        // The loaded flag is ignored: any load result, success or failure, just finishes the
        // splash without starting the main screen here.
        this.activity.finish();
    }

    @Override
    public final void onProceed() {
        SplashActivity.launchMain(this.activity);
    }
}
