/*
 * Creates a StringBuffer that already holds the given starting text.
 */
package colorfilter;

public final class StringBufferHelper {
    public static StringBuffer newBuffer(String value) {
        return new StringBuffer().append(value);
    }
}
