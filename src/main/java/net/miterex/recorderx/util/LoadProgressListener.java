/*
 * Observes a stream of Long ticks during the splash screen. Each tick advances the splash progress
 * bar and scrolls the scroll view by one screen width. It then asks AppOpenLifecycle to show the
 * ad through an AdFlowCallback. Completion or an error in the stream sends the host on to the main
 * screen. The subscription handle goes into AppOpenAdHelper so it can be disposed on pause or once
 * the ad flow proceeds.
 */
package net.miterex.recorderx.util;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ProgressBar;

import io.reactivex.rxjava3.core.Observer;

import net.miterex.recorderx.AndroidApplication;
import net.miterex.recorderx.activity.SplashActivity;

import screen.ScreenUtil;

import app.actions.SplashAdListener;

public final class LoadProgressListener implements Observer {
  public final AppOpenAdHelper helper;

  @Override
  public void onSubscribe(io.reactivex.rxjava3.disposables.Disposable handle) {
    // Storing the handle lets AppOpenAdHelper and AdFlowCallback stop the ticks.
    helper.ad = handle;
  }

  @Override
  public void onNext(Object progress) {
    // Each emitted value is cast to Long, and its int value becomes the progress on a bar whose
    // maximum is 14.
    Long probe = (Long) progress;
    AppOpenAdHelper.SplashHost host = helper.host;
    int step = probe.intValue();
    SplashActivity activity = ((SplashAdListener) host).activity;
    ((ProgressBar) activity.binding.progressBar).setVisibility(View.VISIBLE);
    ((ProgressBar) activity.binding.progressBar).setMax(14);
    ((ProgressBar) activity.binding.progressBar).setProgress(step, true);
    int scrollDistance = ScreenUtil.getScreenWidth(activity);
    ((HorizontalScrollView) activity.binding.scrollView).smoothScrollBy(scrollDistance, 0);
    ((HorizontalScrollView) activity.binding.scrollView).invalidate();
    // showAd is retried on every tick, so an ad that finishes loading during the splash is shown
    // on the next tick.
    AndroidApplication.appOpenLifecycle.showAd(helper.activity, new AdFlowCallback(this));
  }

  @Override
  public void onComplete() {
    helper.host.proceedToMain();
  }

  @Override
  public void onError(Throwable error) {
    helper.host.proceedToMain();
  }

  public LoadProgressListener(AppOpenAdHelper helper) {
    this.helper = helper;
  }
}
