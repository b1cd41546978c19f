package com.google.android.gms.ads;

/** Plain stand-in for the Mobile Ads SDK's LoadAdError (not served): the error every load reports. */
public final class LoadAdError extends AdError {

    /** Ads are not part of this build, so every load ends with this error. */
    static LoadAdError unavailable() {
        return new LoadAdError(0, "Ads are not available in this build.", "com.google.android.gms.ads");
    }

    public LoadAdError(int code, String message, String domain) {
        super(code, message, domain);
    }
}
