package com.google.android.gms.ads.nativead;

import com.google.android.gms.ads.VideoOptions;

/** Plain stand-in for the Mobile Ads SDK's NativeAdOptions (not served): options no ad ever uses. */
public final class NativeAdOptions {

    private NativeAdOptions() {
    }

    public static final class Builder {

        public Builder setVideoOptions(VideoOptions videoOptions) {
            return this;
        }

        public NativeAdOptions build() {
            return new NativeAdOptions();
        }
    }
}
