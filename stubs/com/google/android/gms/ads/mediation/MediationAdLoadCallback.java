package com.google.android.gms.ads.mediation;

import com.google.android.gms.ads.AdError;

/** Plain stand-in for the Mobile Ads SDK's mediation load callback (not served). */
public interface MediationAdLoadCallback<A, C> {

    C onSuccess(A ad);

    void onFailure(AdError adError);
}
