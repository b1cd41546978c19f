package adsinternal;

/**
 * Plain stand-in for a Mobile Ads SDK internal merged into the app (not served): the listener of a
 * mediation adapter's events.
 */
public interface AdapterListener {
}
