package com.google.android.gms.ads;

import android.app.Activity;

/** Plain stand-in for the Mobile Ads SDK's ad activity (not served): it is never started. */
public final class AdActivity extends Activity {
}
