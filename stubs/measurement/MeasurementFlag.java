package measurement;

/**
 * Plain stand-in for a Google Mobile Ads/Firebase internal that R8 merged into ads.util.AdsUtils
 * (not served): one measurement flag.
 */
public final class MeasurementFlag {
}
