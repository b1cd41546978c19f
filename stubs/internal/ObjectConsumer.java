package internal;

/**
 * Plain stand-in for a Google Mobile Ads/Firebase internal that R8 merged into ads.util.AdsUtils
 * (not served): releases an object.
 */
public interface ObjectConsumer {

    void release(Object object);
}
