/*
 * Connects app-open ad results back to the splash flow that LoadProgressListener starts. A load
 * failure or a closed ad calls the host's proceedToMain. onProceed cancels the progress
 * subscription held in AppOpenAdHelper, hides the splash progress bar and scroll view, and
 * launches the main screen directly.
 */
package net.miterex.recorderx.util;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ProgressBar;

import net.miterex.recorderx.activity.SplashActivity;

import app.actions.SplashAdListener;

public final class AdFlowCallback implements AppOpenLifecycle.AdResultListener {
  public final LoadProgressListener listener;

  public AdFlowCallback(LoadProgressListener listener) {
    this.listener = listener;
  }

  @Override
  public void onLoadResult(boolean status) {
    // showAd passes AdState.loadFailed here, so true means the last load failed and the splash
    // moves on; false (still loading or never tried) leaves the progress ticks running.
    if (status) {
      listener.helper.host.proceedToMain();
    }

  }

  @Override
  public void onAdClosed() {
    listener.helper.host.proceedToMain();
  }

  @Override
  public void onProceed() {
    io.reactivex.rxjava3.disposables.Disposable handle = listener.helper.ad;

    // Disposing stops further onNext ticks, so showAd is not called again after the flow has moved
    // on.
    if (handle != null && !handle.isDisposed()) {
      listener.helper.ad.dispose();
    }

    SplashAdListener host = (SplashAdListener) listener.helper.host;
    ((ProgressBar) host.activity.binding.progressBar).setVisibility(View.INVISIBLE);
    ((HorizontalScrollView) host.activity.binding.scrollView).setVisibility(View.INVISIBLE);
    SplashActivity.launchMain(host.activity);
  }
}
