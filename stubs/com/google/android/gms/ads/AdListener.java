package com.google.android.gms.ads;

/** Plain stand-in for the Mobile Ads SDK's AdListener (not served): callbacks with empty defaults. */
public abstract class AdListener {

    public void onAdFailedToLoad(LoadAdError error) {
    }

    public void onAdClicked() {
    }
}
