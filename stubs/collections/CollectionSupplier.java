package collections;

/**
 * Plain stand-in for a Google Mobile Ads/Firebase internal that R8 merged into ads.util.AdsUtils
 * (not served): makes a new collection.
 */
public interface CollectionSupplier {

    Object newCollection();
}
