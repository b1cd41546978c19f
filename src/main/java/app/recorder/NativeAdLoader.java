/*
 * Requests one AdMob native ad for a TemplateView and tracks its state through flags shared with
 * its two listeners. loadAd marks the ad as requested and, unless ads are disabled or a load is
 * pending, shown or failed, starts a request; the result arrives in NativeAdLoadedListener on
 * success or in BannerAdListener on failure. release destroys the ad held by the view, hides the
 * view and resets adShown and loadFailed, which lets the next loadAd request again.
 */
package app.recorder;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.google.ads.mediation.facebook.FacebookAdapter;
import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;

import util.BitmapUtil;

import net.miterex.recorderx.R;

public final class NativeAdLoader {
    public static final int INITIAL_VALUE = 0;
    public final String adUnitId;
    public boolean adShown = false;
    public final Context context;
    public boolean loadFailed = false;
    /**
     * loading, adShown and loadFailed together gate loadAd: a request starts only when all three
     * are false.
     */
    public boolean loading;
    public NativeAd nativeAd;
    /**
     * Set by loadAd and read by NativeAdLoadedListener, which keeps a loaded ad only while this is
     * true.
     */
    public boolean requested;
    public final String tag;
    public final TemplateView templateView;

    public void release() {
        TemplateView view = this.templateView;
        NativeAd shownAd = view.B;
        if(shownAd != null) {
            shownAd.destroy();
            view.B = null;
        }
        view.C.setVisibility(View.GONE);
        view.z.setVisibility(View.VISIBLE);
        this.templateView.setVisibility(View.GONE);
        // Resetting both flags lets the next loadAd start a fresh request; loading is left
        // unchanged.
        this.adShown = false;
        this.loadFailed = false;
    }

    public void loadAd() {
        this.requested = true;
        // With ads disabled nothing is requested, and the view is hidden unless an ad is already
        // showing, which stays visible.
        if(ColorItemCatalog.isAdDisabled()) {
            if(!this.adShown) {
                this.templateView.setVisibility(View.GONE);
            }
        }
        else if(!this.loading && !this.adShown && !this.loadFailed) {
            // The view is made visible before the result arrives, and a failure hides it again.
            this.templateView.setVisibility(View.VISIBLE);
            this.loading = true;
            AdLoader.Builder adLoaderBuilder = new AdLoader.Builder(this.context, this.adUnitId);
            adLoaderBuilder.forNativeAd(new NativeAdLoadedListener(this));
            adLoaderBuilder.withAdListener(new BannerAdListener(this));
            NativeAdOptions.Builder nativeAdOptionsBuilder = new NativeAdOptions.Builder();
            VideoOptions.Builder videoOptionsBuilder = new VideoOptions.Builder();
            // Video assets in the ad start muted.
            videoOptionsBuilder.setStartMuted(true);
            nativeAdOptionsBuilder.setVideoOptions(videoOptionsBuilder.build());
            adLoaderBuilder.withNativeAdOptions(nativeAdOptionsBuilder.build());
            AdLoader adLoader = adLoaderBuilder.build();
            AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
            int v = this.templateView.y;
            // The flag is true only when this value equals R.layout.f_ or R.layout.fa.
            BitmapUtil.isNativeBanner = v == R.layout.fb || v != R.layout.f_ && v != R.layout.fa ? false : true;
            Bundle bundle = new Bundle();
            bundle.putBoolean("native_banner", BitmapUtil.isNativeBanner);
            // The flag reaches the Facebook mediation adapter as the native_banner extra and is
            // also kept in the static BitmapUtil.isNativeBanner.
            adRequestBuilder.addNetworkExtrasBundle(FacebookAdapter.class, bundle);
            adLoader.loadAd(adRequestBuilder.build());
        }
    }

    public NativeAdLoader(Context context, String tag, String adUnitId, TemplateView templateView) {
        this.context = context;
        this.tag = tag;
        this.adUnitId = adUnitId;
        this.templateView = templateView;
    }

}
