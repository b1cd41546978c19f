/*
 * Receives lifecycle events once added as an observer, but each event falls through with no
 * effect.
 */
package net.miterex.recorderx.util;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

public class InterstitialSyncHelper implements LifecycleEventObserver {

  @Override
  public final void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
    // Resume and pause have no handling here.
    switch (event) {
      case ON_RESUME:
      case ON_PAUSE:
        break;
    }
  }
}
