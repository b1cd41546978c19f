/*
 * Records the outcome of each app-open ad request in the shared AdState. A loaded ad is stored
 * with the current time and the flags cleared. A failure clears loading and sets loadFailed so
 * showAd can report it.
 */
package net.miterex.recorderx.util;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

import java.util.Date;

import net.miterex.recorderx.enimg.Enhancer;

public final class AppOpenLoadCallback extends AppOpenAd.AppOpenAdLoadCallback {
  public final AppOpenLifecycle.AdState adState;

  public AppOpenLoadCallback(AppOpenLifecycle.AdState adState) {
    this.adState = adState;
  }

  @Override
  public void onAdLoaded(AppOpenAd ad) {
    Enhancer.enhance("ca-app-pub-0000000000000000/0000000000", ad);
    adState.ad = ad;
    adState.loading = false;
    adState.loadFailed = false;
    // This timestamp starts the four-hour window that AdState.isAvailable checks.
    adState.loadTime = (new Date()).getTime();
  }

  @Override
  public void onAdFailedToLoad(LoadAdError loadAdError) {
    adState.loading = false;
    adState.loadFailed = true;
  }
}
