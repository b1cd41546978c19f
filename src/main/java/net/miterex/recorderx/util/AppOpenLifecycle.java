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
import com.google.android.gms.ads.appopen.zzb;
import com.google.android.gms.ads.internal.client.zzaw;
import com.google.android.gms.ads.internal.client.zzay;
import com.google.android.gms.ads.internal.client.zzbs;
import com.google.android.gms.ads.internal.client.zzdr;
import com.google.android.gms.ads.internal.client.zzp;
import com.google.android.gms.ads.internal.client.zzq;
import com.google.android.gms.ads.internal.client.zzw;

import e9.fm;
import e9.h10;
import e9.is;
import e9.n90;
import e9.pq;
import e9.x90;
import e9.zq;

import java.util.Date;

import net.miterex.recorderx.activity.SplashActivity;

import w8.m_2;

/**
 * Registered both per activity, to track the top activity, and on the process lifecycle, to react
 * to the whole app returning to the foreground.
 */
public class AppOpenLifecycle implements LifecycleObserver, Application.ActivityLifecycleCallbacks {
  public final Application application;
  public Activity currentActivity;
  public final AdState adState;
  public long suppressUntil = 0L;

  public interface AdResultListener {
    void onLoadResult(boolean status);
    void onAdClosed();
    void onProceed();
  }

  public AppOpenLifecycle(Application application) {
    this.application = application;
    application.registerActivityLifecycleCallbacks(this);
    Lifecycle owner = ProcessLifecycleOwner.G.D;
    owner.a(this);
    adState = new AdState();
  }

  @OnLifecycleEvent(Lifecycle.Event.ON_START)
  public void onMoveToForeground() {
    // With no fresh ad, a return to the foreground only starts a load and shows nothing this time.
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

  /**
   * Runs onProceed when an ad is started or already showing, but not when none is available.
   */
  public void showAd(Activity activity, AdResultListener callback) {
    if (!adState.showing) {
      if (!adState.isAvailable()) {
        // Passes loadFailed, not whether an ad is ready, and returns without onProceed.
        callback.onLoadResult(adState.loadFailed);
        return;
      }
      // The callback is set before show() so the close event reaches this listener.
      adState.ad.setFullScreenContentCallback(new FullScreenCallback(adState, callback, activity));
      // Set before show() so onMoveToForeground ignores the foreground change the ad itself
      // causes.
      adState.showing = true;
      adState.ad.show(activity);
    }
    callback.onProceed();
  }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
      // Holds the latest created or resumed activity; it is not cleared when that activity is
      // destroyed.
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
   * Holds at most one cached ad; it counts as available only while non-null and loaded under four
   * hours ago.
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
      // At most one load in flight, and an available ad is never replaced.
      if (!adState.loading && !adState.isAvailable()) {
        // Cleared only by the load callback.
        adState.loading = true;
        AdRequest request = (new AdRequest.Builder()).build();
        AppOpenLoadCallback callback = new AppOpenLoadCallback(adState);
        m_2.i(context, "Context cannot be null.");
        m_2.d("#008 Must be called on the main UI thread.");
        zq.c(context);
        // Loads on a background executor when the flag allows it.
        if ((Boolean) is.d.e()) {
          pq flag = zq.V7;
          if ((Boolean) zzay.d.c.a(flag)) {
            n90.b.execute(new zzb(context, request, callback));
            return;
          }
        }
        zzdr requestData = request.a;
        h10 adapters = new h10();
        zzp converter = zzp.a;
        try {
          zzq adSize = zzq.v();
          zzbs manager = zzaw.f.b.b(context, adSize, "ca-app-pub-0000000000000000/0000000000", adapters);
          zzw option = new zzw(1);
          if (manager != null) {
            manager.M2(option);
            manager.y3(new fm(callback, "ca-app-pub-0000000000000000/0000000000"));
            manager.O3(converter.a(context, requestData));
          }
        } catch (RemoteException e) {
          x90.f("#007 Could not call remote method.", e);
        }
      }
    }

    public final boolean isAvailable() {
      // A never-loaded state has loadTime 0, so the difference is huge and this is false. An ad
      // loaded at 10:00 stays available until just before 14:00, under 14,400,000 ms.
      return ad != null && wasLoadTimeLessThanNHoursAgo(4L);
    }

    private boolean wasLoadTimeLessThanNHoursAgo(long numHours) {
      long dateDifference = (new Date()).getTime() - loadTime;
      long numMilliSecondsPerHour = 3600000L;
      return dateDifference < numMilliSecondsPerHour * numHours;
    }
  }
}
