package internal;

/**
 * Plain stand-in for a Google Mobile Ads/Firebase internal that R8 merged into ads.util.AdsUtils
 * (not served): a listener picked by its kind.
 */
public final class SelectorListener {

    public final int kind;

    public SelectorListener(int kind) {
        this.kind = kind;
    }
}
