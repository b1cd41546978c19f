package adsinternal;

/**
 * Plain stand-in for a Mobile Ads SDK internal merged into the app (not served): the callback
 * handed back for a loaded rewarded ad.
 */
public final class RewardedAdCallback {

    public final AdapterListener listener;

    public RewardedAdCallback(AdapterListener listener) {
        this.listener = listener;
    }
}
