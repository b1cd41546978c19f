/*
 * Handles the end of an app-open ad display. A dismissal and a failed show both clear the cached
 * ad and the showing flag, tell the AdResultListener the ad closed, and start loading the next ad
 * with the stored activity as context.
 */
package net.miterex.recorderx.util;

import android.app.Activity;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

public final class FullScreenCallback extends FullScreenContentCallback {
  public final AppOpenLifecycle.AdState adState;
  public final AppOpenLifecycle.AdResultListener callback;
  public final Activity activity;

  @Override
  public void onAdDismissedFullScreenContent() {
    // Clearing ad before load matters, because load skips while an ad is still available and would
    // not fetch a replacement.
    adState.ad = null;
    adState.showing = false;
    callback.onAdClosed();
    AppOpenLifecycle.AdState.load(adState, activity);
  }

  @Override
  public void onAdFailedToShowFullScreenContent(AdError adError) {
    adState.ad = null;
    adState.showing = false;
    callback.onAdClosed();
    AppOpenLifecycle.AdState.load(adState, activity);
  }

  @Override
  public void onAdShowedFullScreenContent() {}

  public FullScreenCallback(AppOpenLifecycle.AdState adState, AppOpenLifecycle.AdResultListener callback, Activity activity) {
    this.adState = adState;
    this.callback = callback;
    this.activity = activity;
  }
}
