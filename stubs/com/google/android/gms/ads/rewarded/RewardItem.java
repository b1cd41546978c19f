package com.google.android.gms.ads.rewarded;

/** Plain stand-in for the Mobile Ads SDK's RewardItem (not served): a marker type, no reward is given. */
public interface RewardItem {
}
