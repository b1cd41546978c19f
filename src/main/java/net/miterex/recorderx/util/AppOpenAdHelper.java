/*
 * Ties a splash host to an activity lifecycle: a live ad-wait subscription is cancelled when the
 * activity pauses, and the host proceeds once it resumes. LoadProgressListener stores its
 * subscription handle in ad, and pendingShow carries across the pause whether that handle was
 * still live.
 */
package net.miterex.recorderx.util;

import android.app.Activity;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

public class AppOpenAdHelper implements LifecycleEventObserver {
  public final Activity activity;
  public final AppOpenAdHelper.SplashHost host;
  public boolean pendingShow;
  public io.reactivex.rxjava3.disposables.Disposable ad;

  @Override
  public final void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
    switch (event) {
      case ON_RESUME: {
        // This is true only if a live subscription was disposed on the last pause, so a first
        // resume or a resume after the wait ended does nothing.
        if (pendingShow) {
          host.proceedToMain();
        }
        break;
      }
      case ON_PAUSE: {
        // An active load is cancelled on pause; resume then moves on.
        pendingShow = ad != null && !ad.isDisposed();
        if (pendingShow) {
          ad.dispose();
        }
        break;
      }
    }
  }

  public interface SplashHost {
    void proceedToMain();
  }

  public AppOpenAdHelper(Activity activity, Lifecycle lifecycle, SplashHost host) {
    this.activity = activity;
    this.host = host;
    // The helper receives events from construction on, but ad must be set before a pause for
    // cancellation to take place.
    lifecycle.addObserver(this);
  }
}
