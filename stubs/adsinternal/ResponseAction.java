package adsinternal;

import org.json.JSONObject;

/**
 * Plain stand-in for a Mobile Ads SDK internal merged into the app (not served): a named action of
 * a response with its info.
 */
public final class ResponseAction {

    public final String name;
    public final JSONObject info;

    public ResponseAction(String name, JSONObject info) {
        this.name = name;
        this.info = info;
    }
}
