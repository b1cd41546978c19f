package com.google.android.gms.ads.internal.overlay;

/**
 * Plain stand-in for a Google Mobile Ads/Firebase internal that R8 merged into ads.util.AdsUtils
 * (not served): an ad overlay that can be closed.
 */
public interface zzo {

    void a();
}
