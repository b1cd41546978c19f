package com.google.android.gms.ads.nativead;

/** Plain stand-in for the Mobile Ads SDK's NativeAd (not served): none is ever loaded. */
public abstract class NativeAd {

    public abstract void destroy();

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd ad);
    }
}
