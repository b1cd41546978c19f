/*
 * Takes a loaded native ad for a NativeAdLoader and first passes it with the ad unit id to
 * Enhancer.enhance. If the owner's requested flag is false, the ad is destroyed. Otherwise it
 * replaces and destroys any earlier ad, is bound to the template view, and sets adShown so that
 * loadAd makes no new request until release.
 */
package app.recorder;

import com.google.android.gms.ads.nativead.NativeAd;

import net.miterex.recorderx.enimg.Enhancer;

public final class NativeAdLoadedListener implements NativeAd.OnNativeAdLoadedListener {
    public final NativeAdLoader owner;

    public NativeAdLoadedListener(NativeAdLoader obj) {
        this.owner = obj;
    }

    @Override  // com.google.android.gms.ads.nativead.NativeAd$OnNativeAdLoadedListener
    public final void onNativeAdLoaded(NativeAd ad) {
        Enhancer.enhance(this.owner.adUnitId, ad);

        NativeAdLoader obj = this.owner;
        // Cleared before the branch, so a discarded ad does not leave the loader stuck as loading.
        obj.loading = false;
        if (!obj.requested) {
            int value = NativeAdLoader.INITIAL_VALUE;
            String s = obj.tag;
            ad.destroy();
            return;
        }
        int value = NativeAdLoader.INITIAL_VALUE;
        String s1 = obj.tag;
        NativeAd oldAd = obj.nativeAd;
        if(oldAd != null) {
            // The earlier ad is destroyed before the new one takes its place, so only one ad is
            // held at a time.
            oldAd.destroy();
        }
        obj = this.owner;
        obj.nativeAd = ad;
        obj.templateView.setNativeAd(ad);
        obj = this.owner;
        obj.adShown = true;
        String s2 = obj.tag;
    }
}
