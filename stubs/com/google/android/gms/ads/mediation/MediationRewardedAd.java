package com.google.android.gms.ads.mediation;

/** Plain stand-in for the Mobile Ads SDK's mediated rewarded ad (not served): a marker type. */
public interface MediationRewardedAd {
}
