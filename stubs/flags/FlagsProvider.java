package flags;

/**
 * Plain stand-in for a Google Mobile Ads/Firebase internal that R8 merged into ads.util.AdsUtils
 * (not served): the measurement flags; with no measurement SDK there is no session metadata.
 */
public final class FlagsProvider {

    public static final FlagsProvider INSTANCE = new FlagsProvider();

    public FlagsProvider get() {
        return this;
    }

    public Object sessionMetadata() {
        return null;
    }
}
