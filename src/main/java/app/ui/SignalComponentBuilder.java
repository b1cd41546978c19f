/*
 * Acts as a builder: b stores the zzae config, d stores the AdRequestConfig, and c checks both and
 * creates a SignalComponentImpl. The same object also implements LayoutBinding over the held
 * component.
 */
package app.ui;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import adsinternal.AdComponent;
import adsinternal.AdRequestConfig;
import adsinternal.SignalComponentImpl;
import binding.LayoutBinding;

import com.google.android.gms.ads.nonagon.signalgeneration.zzae;
import com.google.android.gms.ads.nonagon.signalgeneration.zzg;
import com.google.android.gms.ads.nonagon.signalgeneration.zzh;

import util.AssetLoader;

public final class SignalComponentBuilder
    implements LayoutBinding, zzg {
  /**
   * signalConfig and requestInfo are mutable and start null; b and d overwrite them on every call,
   * in any order.
   */
  public Object signalConfig;
  public Object requestInfo;
  public final Object contextHolder;

  public SignalComponentBuilder(AdComponent component) {
    this.contextHolder = component;
  }

  @Override
  public final View getRoot() {
    // The held object is cast to ConstraintLayout, so this returns a view only if the component
    // passed in is one.
    return (ConstraintLayout) this.contextHolder;
  }

  @Override
  public final zzg b(zzae config) {
    this.signalConfig = config;
    return this;
  }

  @Override
  public final zzh c() {
    // Both parts must have been set before building
    AssetLoader.checkBuilderRequirement((AdRequestConfig) this.requestInfo, AdRequestConfig.class);
    AssetLoader.checkBuilderRequirement((zzae) this.signalConfig, zzae.class);
    // A new n_2 instance is created on each c call, while the component and both stored parts are
    // passed as they are.
    return new SignalComponentImpl((AdComponent) this.contextHolder, (zzae) this.signalConfig, new androidx.appcompat.widget.n_2(), (AdRequestConfig) this.requestInfo);
  }

  @Override
  public final zzg d(AdRequestConfig config) {
    this.requestInfo = config;
    return this;
  }
}
