package net.miterex.recorderx.activity;

import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import app.ui.binding.SplashBinding;

/**
 * The launch screen: shows the loading progress, offers the app-open ad, then opens the main
 * screen. Started with the boolean extra "from_app_open_ad_lifecycle" it only shows the ad.
 */
public final class SplashActivity extends AppCompatActivity {

    public SplashBinding binding;

    /** Opens the main tabbed screen. */
    public static void launchMain(SplashActivity activity) {
        activity.startActivity(new Intent(activity, MainTabActivity.class));
    }

    /** Releases the splash's pending loading work before it closes. */
    public static void prepareExit(SplashActivity activity) {
        throw new UnsupportedOperationException("not joined yet [B2]");
    }

    /** Handles a tap on the privacy or terms link, by the view's id. */
    public static void onViewClicked(SplashActivity activity, View view) {
        throw new UnsupportedOperationException("not joined yet [B2]");
    }

    /** Starts the loading ticker, which ends on the main screen. */
    public static void startLoading(SplashActivity activity) {
        throw new UnsupportedOperationException("not joined yet [B2]");
    }
}
