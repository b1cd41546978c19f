package adsinternal;

import com.google.android.gms.ads.mediation.MediationRewardedAd;

/**
 * Plain stand-in for a Mobile Ads SDK internal merged into the app (not served): holds the
 * rewarded ad a mediation adapter loaded.
 */
public final class RewardedAdapter {

    public MediationRewardedAd rewardedAd;
}
