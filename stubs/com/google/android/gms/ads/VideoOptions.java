package com.google.android.gms.ads;

/** Plain stand-in for the Mobile Ads SDK's VideoOptions (not served): options no ad ever uses. */
public final class VideoOptions {

    private VideoOptions() {
    }

    public static final class Builder {

        public Builder setStartMuted(boolean startMuted) {
            return this;
        }

        public VideoOptions build() {
            return new VideoOptions();
        }
    }
}
