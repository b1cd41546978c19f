/*
 * Handles the outcome of a native ad request made by NativeAdLoader, which registers it as the
 * AdLoader's ad listener. A failed load clears the owner's loading flag and sets loadFailed, so
 * later loadAd calls start no new request until release resets it, and the template view is
 * hidden. Each click appends the current time to a click queue that is kept in preferences.
 */
package app.recorder;

import android.view.View;

import com.common.lib.layer.data.ApplicationConfig;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

import java.util.LinkedList;
import java.util.Locale;

import com.google.gson.Gson;

public final class BannerAdListener extends AdListener {
    public final NativeAdLoader owner;

    public BannerAdListener(NativeAdLoader obj) {
        this.owner = obj;
    }

    @Override  // com.google.android.gms.ads.AdListener
    public final void onAdFailedToLoad(LoadAdError error) {
        NativeAdLoader obj = this.owner;
        obj.loading = false;
        obj.loadFailed = true;
        String s = String.format(Locale.getDefault(), "domain: %s, code: %d, message: %s", error.getDomain(),
                Integer.valueOf(error.getCode()), error.getMessage());
        int value = NativeAdLoader.INITIAL_VALUE;
        obj = this.owner;
        String s1 = obj.tag;
        // Hides the view that loadAd made visible before the request went out.
        obj.templateView.setVisibility(View.GONE);
    }

    @Override  // com.google.android.gms.ads.AdListener
    public final void onAdClicked() {
        Long currentTime = System.currentTimeMillis();
        LinkedList<Long> clickQueue = ColorItemCatalog.getAdClickQueue();
        // The queue's contents are written as a JSON array of millisecond timestamps under
        // ad_click_queue, so the stored value reflects every click recorded so far.
        clickQueue.offer(currentTime);
        String clickQueueJson = new Gson().toJson(clickQueue);
        ApplicationConfig.preferences.putString("ad_click_queue", clickQueueJson);
    }
}
