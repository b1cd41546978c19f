package internal;

/**
 * Plain stand-in for a Google Mobile Ads/Firebase internal that R8 merged into ads.util.AdsUtils
 * (not served): a marker type.
 */
public interface ObjectCallback {
}
