/*
 * Keeps one app-open ad loaded for the whole application and decides when to show it. Activity
 * callbacks track the latest created or resumed activity, and process foreground events drive the
 * showing. On each return to the foreground it either starts a load or reopens SplashActivity with
 * an extra flag. It does neither when a splash, an ad screen or a showing ad is already up, or
 * when suppressAds was called recently. showAd displays a loaded ad and reports through
 * AdResultListener. AdState holds the cached ad, its load time and flags, shared with the load and
 * full-screen callbacks.
 */
package net.miterex.recorderx.util;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.RemoteException;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.ads.AdActivity;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.appopen.AppOpenAd;

import java.util.Date;

import net.miterex.recorderx.activity.SplashActivity;

public class AppOpenLifecycle implements LifecycleObserver, Application.ActivityLifecycleCallbacks {
  public final Application application;
  /**
   * Set on every created or resumed activity; it is the activity used to start the splash when the
   * app returns to the foreground.
   */
  public Activity currentActivity;
  public final AdState adState;
  /**
   * Time in epoch milliseconds until which returns to the foreground skip the splash; 0 means no
   * suppression.
   */
  public long suppressUntil = 0L;

  /**
   * AdFlowCallback implements this. onLoadResult receives the failure flag when no ad is ready,
   * onAdClosed follows a dismissal or a failed show, and onProceed runs after showAd has started a
   * show or skipped one.
   */
  public interface AdResultListener {
    void onLoadResult(boolean status);
    void onAdClosed();
    void onProceed();
  }

  public AppOpenLifecycle(Application application) {
    this.application = application;
    application.registerActivityLifecycleCallbacks(this);
    Lifecycle owner = ProcessLifecycleOwner.get().getLifecycle();
    owner.addObserver(this);
    adState = new AdState();
  }

  @OnLifecycleEvent(Lifecycle.Event.ON_START)
  public void onMoveToForeground() {
    // With no fresh ad, this return only starts a load; the ad is shown on a later return once it
    // is available.
    if (!adState.isAvailable()) {
      AdState.load(adState, this.application);
    } else if (currentActivity instanceof SplashActivity) {
      return;
    } else if (adState.showing) {
      return;
    } else if (currentActivity instanceof AdActivity) {
      return;
    } else if (System.currentTimeMillis() > this.suppressUntil) {
      currentActivity.startActivity(new Intent(currentActivity, SplashActivity.class)
        .putExtra("from_app_open_ad_lifecycle", true));
    } else {
      suppressUntil = 0L;
    }
  }

  @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
  public void onMoveToBackground() {
  }

  @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
  public void onApplicationResume() {
  }

  @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
  public void onApplicationPause() {
  }

  // Skips the ad on the next return to the foreground within one minute.
  public void suppressAds() {
    suppressUntil = System.currentTimeMillis() + 60000L;
  }

  public void showAd(Activity activity, AdResultListener callback) {
    // While an ad is already showing, the show is skipped and only onProceed runs.
    if (!adState.showing) {
      if (!adState.isAvailable()) {
        callback.onLoadResult(adState.loadFailed);
        return;
      }
      // The content callback must be in place before show so that a dismissal or failure resets
      // the state and triggers a reload.
      adState.ad.setFullScreenContentCallback(new FullScreenCallback(adState, callback, activity));
      adState.showing = true;
      adState.ad.show(activity);
    }
    // Reached both after starting a show and when one is already showing; AdFlowCallback treats it
    // as the signal to leave the splash.
    callback.onProceed();
  }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
      currentActivity = activity;
    }

  @Override
  public void onActivityStarted(Activity activity) {

  }

    @Override
    public void onActivityResumed(Activity activity) {
      currentActivity = activity;
    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

  @Override
  public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

  }

  @Override
  public void onActivityDestroyed(Activity activity) {

  }

  @Override
  public void onActivityPaused(Activity activity) {

  }

  /**
   * Mutable ad cache shared by reference with AppOpenLoadCallback and FullScreenCallback, which
   * read and write its public fields directly.
   */
  public static final class AdState {
    public boolean loadFailed;
    public boolean loading;
    public AppOpenAd ad;
    public boolean showing;
    public long loadTime;

    public AdState() {
      this.ad = null;
      this.loading = false;
      this.loadFailed = false;
      this.showing = false;
      this.loadTime = 0L;
    }

    public static void load(AdState adState, Context context) {
      // The loading flag blocks a second request while one is in flight, and an available ad is
      // never replaced early.
      if (!adState.loading && !adState.isAvailable()) {
        adState.loading = true;
        AdRequest request = (new AdRequest.Builder()).build();
        AppOpenLoadCallback callback = new AppOpenLoadCallback(adState);
        AppOpenAd.load(context, "ca-app-pub-0000000000000000/0000000000", request, AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, callback);
      }
    }

    public final boolean isAvailable() {
      // An ad older than four hours counts as unavailable. Example: one loaded 3 h 59 min ago is
      // available, while at exactly 4 h the difference equals the limit and the < test fails.
      return ad != null && wasLoadTimeLessThanNHoursAgo(4L);
    }

    private boolean wasLoadTimeLessThanNHoursAgo(long numHours) {
      // Before any load, loadTime is 0 and the difference is huge, but ad is null then as well.
      long dateDifference = (new Date()).getTime() - loadTime;
      long numMilliSecondsPerHour = 3600000L;
      return dateDifference < numMilliSecondsPerHour * numHours;
    }
  }
}
