package adsinternal;

import android.util.JsonReader;

import java.io.IOException;

/**
 * Plain stand-in for a Mobile Ads SDK internal merged into the app (not served): the common part
 * of a response; its fields are skipped.
 */
public final class CommonConfig {

    public CommonConfig(JsonReader reader) throws IOException {
        reader.skipValue();
    }
}
