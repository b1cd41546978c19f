package com.google.android.gms.ads;

import android.os.Bundle;

/** Plain stand-in for the Mobile Ads SDK's AdRequest (not served): a request that carries nothing. */
public final class AdRequest {

    private AdRequest() {
    }

    public static final class Builder {

        /** The extras would reach a mediation adapter; there is none, so they are dropped. */
        public Builder addNetworkExtrasBundle(Class<?> adapterClass, Bundle networkExtras) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
