package com.google.ads.mediation.facebook;

/** Plain stand-in for the Facebook mediation adapter (not served): only its class is named. */
public final class FacebookAdapter {
}
