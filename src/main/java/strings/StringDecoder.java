package strings;

/**
 * Plain stand-in that decodes nothing. The code hides some strings behind {@code decode(data, key)}; every call
 * site passes empty arrays, and the hidden strings stay hidden: this always returns the empty string.
 */
public final class StringDecoder {

    private StringDecoder() {
    }

    /** Always the empty string; nothing is decoded. */
    public static String decode(byte[] data, byte[] key) {
        return "";
    }
}
