package net.miterex.recorderx.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.actions.MultiActionClickListener;
import app.actions.SplashAdListener;
import app.actions.SplashLifecycleListener;
import app.actions.AppOpenSplashListener;
import app.sticker2.ClickHandler;
import app.ui.binding.SplashBinding;

import com.common.lib.layer.data.ApplicationConfig;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;

import java.util.concurrent.TimeUnit;

import net.miterex.recorderx.AndroidApplication;
import net.miterex.recorderx.R;
import net.miterex.recorderx.util.AppOpenAdHelper;
import net.miterex.recorderx.util.LoadProgressListener;

/**
 * The launch screen: shows the loading progress, offers the app-open ad, then opens the main
 * screen. Started with the boolean extra "from_app_open_ad_lifecycle" it only shows the ad.
 */
public final class SplashActivity extends AppCompatActivity {

    public SplashBinding binding;
    public AppOpenAdHelper helper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout root = (FrameLayout) getLayoutInflater().inflate(R.layout.activity_splash, null);
        binding = new SplashBinding(root, (HorizontalScrollView) root.findViewById(R.id.scrollView),
                (ProgressBar) root.findViewById(R.id.progressBar), (TextView) root.findViewById(R.id.messageText),
                (TextView) root.findViewById(R.id.startButton), (TextView) root.findViewById(R.id.privacyText),
                (TextView) root.findViewById(R.id.termsText));
        setContentView(root);
        helper = new AppOpenAdHelper(this, getLifecycle(), new SplashAdListener(this));
        binding.startButton.setOnClickListener(new ClickHandler(this, 2));
        binding.privacyText.setOnClickListener(new MultiActionClickListener(this, 1));
        binding.termsText.setOnClickListener(new app.photofilter.ClickListener(this, 4));
        if (getIntent().getBooleanExtra("from_app_open_ad_lifecycle", false)) {
            // Only shows the ad; with none it finishes.
            AndroidApplication.appOpenLifecycle.showAd(this, new AppOpenSplashListener(this));
            return;
        }
        // Start is offered on the first run only; later runs load at once.
        if (ApplicationConfig.getBoolean("guide_shown", false)) {
            binding.startButton.setVisibility(View.GONE);
            startLoading(this);
        }
    }

    /** Opens the main tabbed screen. */
    public static void launchMain(SplashActivity activity) {
        activity.startActivity(new Intent(activity, MainTabActivity.class));
    }

    /** Releases the splash's pending loading work before it closes. */
    public static void prepareExit(SplashActivity activity) {
        if (activity.helper.ad != null && !activity.helper.ad.isDisposed()) {
            activity.helper.ad.dispose();
        }
    }

    /** Handles a tap on the privacy or terms link, by the view's id. */
    public static void onViewClicked(SplashActivity activity, View view) {
        Intent intent = new Intent(activity, WebActivity.class);
        if (view.getId() == R.id.privacyText) {
            intent.putExtra("extra_web_title", activity.getString(R.string.a1));
            intent.putExtra("extra_web_url", "https://policy.example/privacy-policy");
        } else if (view.getId() == R.id.termsText) {
            intent.putExtra("extra_web_title", activity.getString(R.string.a2));
            intent.putExtra("extra_web_url", "https://app.example/terms-conditions");
        } else {
            return;
        }
        activity.startActivity(intent);
    }

    /** Starts the loading ticker, which ends on the main screen. */
    public static void startLoading(SplashActivity activity) {
        if (AndroidApplication.appOpenLifecycle.adState.isAvailable()) {
            AndroidApplication.appOpenLifecycle.showAd(activity, new SplashLifecycleListener(activity));
            return;
        }
        Observable.intervalRange(1L, 14L, 0L, 500L, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .subscribe(new LoadProgressListener(activity.helper));
    }
}
