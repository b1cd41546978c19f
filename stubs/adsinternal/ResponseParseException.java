package adsinternal;

/**
 * Plain stand-in for a Mobile Ads SDK internal merged into the app (not served): a response that
 * could not be parsed.
 */
public final class ResponseParseException extends Exception {

    public ResponseParseException(Throwable cause) {
        super(cause);
    }
}
