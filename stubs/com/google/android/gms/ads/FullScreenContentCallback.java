package com.google.android.gms.ads;

/** Plain stand-in for the Mobile Ads SDK's FullScreenContentCallback (not served): empty defaults. */
public class FullScreenContentCallback {

    public void onAdDismissedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }

    public void onAdShowedFullScreenContent() {
    }
}
