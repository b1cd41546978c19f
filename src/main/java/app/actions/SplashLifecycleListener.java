/*
 * Handles app-open ad outcomes on the splash screen: closing the ad prepares exit and finishes the
 * splash, proceeding calls launchMain, and load results are ignored.
 */
package app.actions;

import net.miterex.recorderx.activity.SplashActivity;
import net.miterex.recorderx.util.AppOpenLifecycle;

public final class SplashLifecycleListener implements AppOpenLifecycle.AdResultListener {
    public final SplashActivity activity;

    public SplashLifecycleListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdClosed() {
        SplashActivity act = activity;
        SplashActivity.prepareExit(act);
        // Unlike onProceed, this path starts no activity; it only finishes the splash.
        act.finish();
    }

    @Override
    public void onProceed() {
        SplashActivity.launchMain(activity);
    }

    @Override
    public void onLoadResult(boolean isSuccess) {
    }
}
