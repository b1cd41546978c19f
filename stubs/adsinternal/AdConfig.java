package adsinternal;

import android.util.JsonReader;

import java.io.IOException;

/**
 * Plain stand-in for a Mobile Ads SDK internal merged into the app (not served): one ad config of
 * a response; its fields are skipped.
 */
public final class AdConfig {

    public AdConfig(JsonReader reader) throws IOException {
        reader.skipValue();
    }
}
