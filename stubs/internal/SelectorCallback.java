package internal;

/**
 * Plain stand-in for a Google Mobile Ads/Firebase internal that R8 merged into ads.util.AdsUtils
 * (not served): a callback picked by its kind.
 */
public final class SelectorCallback {

    public final int kind;

    public SelectorCallback(int kind) {
        this.kind = kind;
    }
}
