package measurement;

/**
 * Plain stand-in for a Google Mobile Ads/Firebase internal that R8 merged into ads.util.AdsUtils
 * (not served): gives the session metadata.
 */
public interface MetadataSupplier {

    Object getSessionMetadata();
}
