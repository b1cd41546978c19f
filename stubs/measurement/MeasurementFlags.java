package measurement;

/**
 * Plain stand-in for a Google Mobile Ads/Firebase internal that R8 merged into ads.util.AdsUtils
 * (not served): the flags in force.
 */
public final class MeasurementFlags {

    public static final MeasurementFlag CURRENT = new MeasurementFlag();

    private MeasurementFlags() {
    }
}
