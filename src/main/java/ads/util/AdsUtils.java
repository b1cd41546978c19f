/*
 * Groups stateless static helpers for Android spans, bundles, iterables, argument checks,
 * FFmpegKit stream info and a FLAC frame header check, along with small implementations of
 * metadata, collection and release callbacks. The static methods share no state and can be called
 * in any order. The one multi-step path is parseFrameHeader. It reads header fields in stream
 * order and calls frameSizeFromCode part way through, so that helper's extra reads fall between
 * the coded number and the sample-rate bytes.
 */
package ads.util;

import android.os.Bundle;
import android.text.Spannable;

import com.google.android.gms.ads.internal.overlay.zzo;

import com.google.android.exoplayer2.extractor.FlacFrameReader.SampleNumberHolder;
import com.google.android.exoplayer2.extractor.FlacStreamMetadata;
import com.google.android.exoplayer2.util.ParsableByteArray;
import com.google.android.exoplayer2.util.Util;

import internal.ObjectCallback;
import internal.ObjectConsumer;
import internal.SelectorCallback;
import internal.SelectorListener;
import internal.SharedHandler;

import flags.FlagsProvider;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.TreeSet;

import measurement.MeasurementFlag;
import measurement.MeasurementFlags;
import measurement.MetadataSupplier;

import checks.Preconditions;

import com.google.common.base.Predicate;

import collections.CollectionSupplier;

import com.arthenica.ffmpegkit.MediaInformation;
import com.arthenica.ffmpegkit.StreamInformation;

public class AdsUtils implements ObjectConsumer, ObjectCallback, MetadataSupplier, CollectionSupplier {
    public static final SelectorCallback SELECTOR_CALLBACK = new SelectorCallback(1);
    /**
     * INSTANCE, DEFAULT and SHARED are three distinct objects, but AdsUtils has no instance
     * fields, so they behave the same.
     */
    public static final AdsUtils INSTANCE = new AdsUtils();
    public static final SelectorListener SELECTOR_LISTENER = new SelectorListener(1);
    public static final SharedHandler SHARED_HANDLER = new SharedHandler();
    public static final AdsUtils DEFAULT = new AdsUtils();
    public static final AdsUtils SHARED = new AdsUtils();

    /**
     * Replaces an existing span of the same class only if it covers exactly start..end with
     * SPAN_EXCLUSIVE_EXCLUSIVE flags, then always attaches the new span. For example, an old span
     * at 2..5 is removed before a new one at 2..5 is set, while an old span at 2..6 stays
     * alongside it.
     */
    public static void setSpanReplacing(Spannable span, Object spannable, int start, int end) {
        Object[] existingSpans = span.getSpans(start, end, spannable.getClass());
        for (Object existingSpan : existingSpans) {
            int spanStart = span.getSpanStart(existingSpan);
            int spanEnd = span.getSpanEnd(existingSpan);

            if (spanStart == start && spanEnd == end) {
                int flags = span.getSpanFlags(existingSpan);
                if (flags == Spannable.SPAN_EXCLUSIVE_EXCLUSIVE) {
                    span.removeSpan(existingSpan);
                }
            }
        }
        span.setSpan(spannable, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /**
     * Delegates to the flags provider on each call; this method adds no caching of its own.
     */
    @Override
    public Object getSessionMetadata() {
        MeasurementFlag flag = MeasurementFlags.CURRENT;
        return FlagsProvider.INSTANCE.get().sessionMetadata();
    }

    /**
     * Returns the parsed long, or the fixed fallback below if the key is missing, maps to null or
     * holds text that Long.parseLong rejects, such as "12a". A non-String value is not caught and
     * throws ClassCastException.
     */
    public static long getLongOrDefault(final Map data, final String key) {
        try {
            final String value = (String) data.get(key);
            if (value != null) {
                return Long.parseLong(value);
            }
        } catch (final NumberFormatException ignored) {
        }

        return -9223372036854775807L;
    }



    /**
     * Throws IllegalArgumentException rather than NullPointerException, with a message such as
     * "name may not be null" when message is "name".
     */
    public static Object checkNotNull(final Object object, final String message) {
        if (object == null) {
            throw new IllegalArgumentException(message + " may not be null");
        } else {
            return object;
        }
    }

    /**
     * Tests elements after toIndex against the predicate, keeps the element at toIndex untested,
     * and removes every element in fromIndex..toIndex-1 outright. Both loops walk downward so
     * removals never shift indices not yet visited. Example: list [a,b,c,d,e,f], fromIndex 1,
     * toIndex 3, predicate matching only f gives [a,d,e].
     */
    public static void removeIfInRange(List list, Predicate predicate, int fromIndex, int toIndex) {
        // Start from the end of the list to handle removal correctly
        for (int i = list.size() - 1; i > toIndex; i--) {
            if (predicate.apply(list.get(i)))
                list.remove(i);
        }

        for (int i = toIndex - 1; i >= fromIndex; i--) {
            list.remove(i);
        }
    }

    /**
     * Zero passes; only values below zero throw.
     */
    public static int checkNotNegative(int value, String parameterName) {
        if (value < 0) {
            throw new IllegalArgumentException(parameterName + " may not be negative");
        }
        return value;
    }

    public static long checkContentLength(long value) {
        if (value < 0) {
            throw new IllegalArgumentException("Content length may not be negative");
        }
        return value;
    }

    /**
     * Unlike the two checks above, zero is also rejected here.
     */
    public static int checkBufferSize(int value) {
        if (value <= 0) {
            throw new IllegalArgumentException("Buffer size may not be negative or zero");
        }
        return value;
    }

    /**
     * Codes 2 to 8 have their own names; any other code, including 0, 1 and negatives, maps to
     * "WRONG_EXP_SETUP".
     */
    public static String errorName(int code) {
        switch (code) {
            case 2: {
                return "CONTEXT_NOT_AN_ACTIVITY";
            }
            case 3: {
                return "CONTEXT_NULL";
            }
            case 4: {
                return "CCT_NOT_SUPPORTED";
            }
            case 5: {
                return "CCT_READY_TO_OPEN";
            }
            case 6: {
                return "ACTIVITY_NOT_FOUND";
            }
            case 7: {
                return "EMPTY_URL";
            }
            case 8: {
                return "UNKNOWN";
            }
            default: {
                return "WRONG_EXP_SETUP";
            }
        }
    }

    // Validates a frame header against the stream metadata and its CRC-8 checksum.
    public static boolean parseFrameHeader(ParsableByteArray reader, FlacStreamMetadata instance, int syncCode, SampleNumberHolder result) {

        // The start position is saved so the CRC-8 at the end covers every header byte read from
        // here on.
        int position = reader.getPosition();
        long tmp = reader.readUnsignedInt();

        // The upper 16 bits of the first four bytes must equal syncCode exactly, or the header is
        // rejected at once.
        if((tmp >>> 16) != syncCode)
            return false;

        // The lowest bit of the matched sync word picks the meaning of the coded number below. The
        // lower 16 bits split into four-bit fields at bits 12, 8 and 4, a three-bit field at bits
        // 1 to 3, and a single bit 0 that must be clear.
        int mpegAudioLayer = (int) ((tmp >>> 16) & 1) == 1 ? 1 : 0;
        int bitrateIndex = (int) ((tmp >> 12) & 0x000fL);
        int sampleRateIndex = (int) ((tmp >> 8) & 0x000fL);
        int channelStrategyIndex = (int) ((tmp >> 4) & 0x000fL);
        int paddingBit = (int) ((tmp >> 1) & 0x0007L);
        boolean privateBitSet = (tmp & 0x0001L) == 1;

        // Codes 0 to 7 must equal channels minus one, and codes 8 to 10 require exactly two
        // channels. With a stereo stream, code 1 and code 9 both pass, while code 11 and above
        // always fail.
        if (channelStrategyIndex <= 7) {
            if (channelStrategyIndex != instance.channels - 1) {
                return false;
            }
        } else if (channelStrategyIndex > 10) {
            return false;
        } else if (instance.channels != 2) {
            return false;
        }

        // A zero value here skips the comparison; any other value must equal the stream's
        // bitsPerSampleLookupKey.
        if (paddingBit != 0 && paddingBit != instance.bitsPerSampleLookupKey) {
            return false;
        }

        if (privateBitSet)
            return false;

        long headerData = 0;

        try {
            // A malformed variable-length number makes readUtf8EncodedLong throw
            // NumberFormatException, which is turned into a plain false.
            headerData = reader.readUtf8EncodedLong();
        } catch (final NumberFormatException ignored) {
            return false;
        }

        // When the bit is clear, the number is scaled by the maximum block size. For example, a
        // coded 3 with maxBlockSizeSamples 4096 becomes 12288.
        if (mpegAudioLayer == 0) {
            headerData = headerData * instance.maxBlockSizeSamples;
        }
        // This is written before the remaining checks, so result may hold a value even when the
        // method later returns false.
        result.sampleNumber = headerData;

        // Codes 6 and 7 consume one or two more bytes, so this call must come after the coded
        // number and before any sample-rate bytes.
        int frameSize = frameSizeFromCode(reader, bitrateIndex);

        if (frameSize == -1 || frameSize > instance.maxBlockSizeSamples) {
            return false;
        }

        int sampleRate = instance.sampleRate;
        // Code 0 accepts the stream rate. Code 12 reads a byte in kHz, so 44 matches 44000. Code
        // 13 reads the rate in Hz, code 14 reads it in tens of Hz, and code 15 is always rejected.
        // Any other code must equal sampleRateLookupKey.
        switch (sampleRateIndex) {
            case 0:
                break;
            case 12:
                if (reader.readUnsignedByte() * 1000 != sampleRate) {
                    return false;
                }
                break;
            case 13:
                if (reader.readUnsignedShort() != sampleRate) {
                    return false;
                }
                break;
            case 14:
                if (reader.readUnsignedShort() * 10 != sampleRate) {
                    return false;
                }
                break;
            case 15:
                return false;
            default:
                if (sampleRateIndex != instance.sampleRateLookupKey) {
                    return false;
                }
        }

        // The checksum byte is read last, after all optional fields.
        int frameEndPosition = reader.readUnsignedByte();

        int computedChecksum = 0;
        int bufferPosition = reader.getPosition();
        byte[] buffer = reader.getData();
        int sdkInt = Util.SDK_INT;

        int idx = position;

        // The CRC-8 runs one byte at a time from the saved start up to, but not including, the
        // checksum byte just read, chaining each step's result into the next.
        while (idx < bufferPosition - 1) {
            int value = buffer[idx] & 0xFF;
            computedChecksum = Util.crc8(buffer, idx, idx + 1, computedChecksum);
            idx++; // Increment by 1
        }

        // Whether the method returns true or false, the reader stays advanced past every byte it
        // consumed.
        return frameEndPosition == computedChecksum;
    }

    /**
     * Returns -1 for code 0. Otherwise: 192 for code 1, 576 shifted left by code minus 2 for codes
     * 2 to 5 (576, 1152, 2304, 4608), one plus a read byte for code 6, one plus a read 16-bit
     * value for code 7, and 256 shifted left by code minus 8 for codes 8 to 15 (256 up to 32768).
     */
    public static int frameSizeFromCode(ParsableByteArray reader, int bitrateIndex) {
        switch (bitrateIndex) {
            default:
                return -1;
            case 1:
                return 192;
            case 2:
            case 3:
            case 4:
            case 5:
                return 576 << (bitrateIndex - 2);
            case 6:
                return reader.readUnsignedByte() + 1;
            case 7:
                return reader.readUnsignedShort() + 1;
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
            case 13:
            case 14:
            case 15:
                return 256 << (bitrateIndex - 8);
        }
    }

    /**
     * A missing key and a stored null both give defaultValue. A present value must be an instance
     * of clazz or one of its subtypes, so an Integer requested as Long throws
     * IllegalStateException.
     */
    public static Object getBundleValue(Bundle bundle, String key, Class<?> clazz, Object defaultValue) {

        Object value = bundle.get(key);

        if (value == null) {
            return defaultValue;
        }
        if (clazz.isAssignableFrom(value.getClass())) {
            return value;
        }
        throw new IllegalStateException(
                String.format(
                        "Invalid conditional user property field type. '%s' expected [%s] but was [%s]",
                        key, clazz.getCanonicalName(), value.getClass().getCanonicalName()));
    }

    /**
     * Always writes under the key "value". Doubles and Longs keep their type, while anything else,
     * such as an Integer 5, is stored as the string "5". A null value throws on toString.
     */
    public static void putBundleValue(Bundle bundle, Object value) {

        if (!(value instanceof Double)) {
            if (!(value instanceof Long)) {
                bundle.putString("value", value.toString());
            } else {
                bundle.putLong("value", (Long) value);
            }
        } else {
            bundle.putDouble("value", (Double) value);
        }

    }

    public static Object firstOrDefault(Iterable iterable, Object obj) {

        final Iterator iterator = iterable.iterator();

        if (iterator.hasNext()) {
            return iterator.next();
        } else {
            return obj;
        }
    }

    /**
     * Lists are read by index. Other iterables are walked to the end, and an empty one throws
     * NoSuchElementException from iterator.next(), the same exception as the empty-list path.
     */
    public static Object getLast(Iterable iterable) {
        if (iterable instanceof List) {
            List list = (List) iterable;
            if (list.isEmpty()) {
                throw new NoSuchElementException();
            } else {
                return list.get(list.size() - 1);
            }
        } else {
            Iterator iterator = iterable.iterator();
            Object trace;
            do {
                trace = iterator.next();
            } while (iterator.hasNext());

            return trace;
        }
    }

    /**
     * Streams whose JSON is null or lacks codec_type are skipped. The result is true if at least
     * one stream reports "audio".
     */
    public static boolean hasAudioStream(MediaInformation response) {

        final List<Integer> indices = new ArrayList<>();

        for (int i = 0; i < response.streams.size(); i++) {
            final StreamInformation header = response.streams.get(i);

            final boolean isAudio = header.json != null && header.json.has("codec_type")
                    && header.json.optString("codec_type").equals("audio");

            if (isAudio) {
                indices.add(i);
            }
        }

        return indices.size() > 0;
    }

    /**
     * Self-suppression is skipped because Throwable.addSuppressed throws IllegalArgumentException
     * when passed the same throwable.
     */
    public static final void addSuppressed(Throwable throwable, Throwable exception) {
        Preconditions.checkNotNullParameter(throwable, "<this>");
        Preconditions.checkNotNullParameter(exception, "exception");
        if (throwable != exception) {
            throwable.addSuppressed(exception);
        }
    }

    /**
     * A fraction of 0 yields start and a fraction of 1 yields end. For example, end 10, start 0
     * and fraction 0.25 give 2.5, which rounds to 3.
     */
    public static int lerp(float end, float start, float fraction) {
        return Math.round((fraction * end) + ((1.0f - fraction) * start));
    }

    /**
     * Returns a new TreeSet each call. It uses natural ordering, so added elements must be
     * mutually Comparable.
     */
    @Override
    public Object newCollection() {
        return new TreeSet();
    }

    /**
     * Any argument that is not a zzo throws ClassCastException.
     */
    @Override
    public void release(Object overlay) {
        ((zzo) overlay).a();
    }
}
