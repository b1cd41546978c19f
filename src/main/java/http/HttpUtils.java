package http;

import com.google.android.gms.ads.rewarded.RewardItem;

import common.NamedMarker;

import function.ResultHandler;

import io.IoUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import media.PacketBuffer;

import net.miterex.recorderx.R;

import outcome.Outcome;

import protocol.RequestFactory;

import provider.ValueHolder;

import state.FailureState;
import state.ResultWithHandler;

import supply.ValueSource;
import supply.ValueSources;
import supply.ValueSupplier;

import web.UrlResponse;

public class HttpUtils implements RequestFactory, ValueSupplier, RewardItem {

    public static final String[] SAFE_METHODS = {
            "GET",
            "HEAD",
            "OPTIONS",
            "TRACE",
            "CONNECT"
    };

    public static final String[] BODY_METHODS = {
            "POST",
            "PUT",
            "DELETE",
            "PATCH"
    };

    /**
     * DEFAULT and INSTANCE are two distinct objects, so identity comparisons between them fail.
     */
    public static final HttpUtils DEFAULT = new HttpUtils();

    public static final HttpUtils INSTANCE = new HttpUtils();

    public static final NamedMarker REMOVED_TASK_STATUS = new NamedMarker("REMOVED_TASK", 10);

    public static final NamedMarker CLOSED_EMPTY_STATUS = new NamedMarker("CLOSED_EMPTY", 10);

    public static final int[] STYLEABLE_ATTRS = {
            R.attr.a57, R.attr.a58, R.attr.a59, R.attr.a5_, R.attr.a5a, R.attr.a5b, R.attr.a5c
    };

    /**
     * Reads the 33-bit clock value from the adaptation field of the transport stream packet
     * that starts at {@code position}.
     *
     * @param tsBuffer The transport stream packet buffer.
     * @param position The position of the packet in the buffer.
     * @param pid The packet pid.
     * @return The clock value, or -9223372036854775807L if the packet carries none.
     */
    public static long parseTimestamp(PacketBuffer tsBuffer, int position, int pid) {
        tsBuffer.setPosition(position);
        // The 4-byte header and the adaptation field length byte must both be present.
        if (tsBuffer.limit - tsBuffer.position < 5) {
            return -9223372036854775807L;
        }

        int atomHeader = tsBuffer.readInt();
        if ((atomHeader & 0x800000) != 0) { // transport_error_indicator != 0
            return -9223372036854775807L;
        }

        // The PID is the 13 bits that follow the sync byte and three flag bits.
        int packetPid = (atomHeader & 0x1FFF00) >> 8;
        if (packetPid != pid) {
            return -9223372036854775807L;
        }

        // Bit 0x20 of adaptation_field_control marks an adaptation field.
        boolean adaptationFieldPresent = (atomHeader & 0x20) != 0;
        if (!adaptationFieldPresent) {
            return -9223372036854775807L;
        }

        int adaptationFieldLength = tsBuffer.readUnsignedByte();
        // The flags byte plus 6 PCR bytes need a field length of at least 7, and the buffer must
        // still hold those 7 bytes.
        if (adaptationFieldLength < 7 || tsBuffer.limit - tsBuffer.position < 7) {
            return -9223372036854775807L;
        }

        int flags = tsBuffer.readUnsignedByte();
        // 0x10 is the PCR flag.
        boolean pcrFlagSet = (flags & 0x10) == 0x10;
        if (!pcrFlagSet) {
            return -9223372036854775807L;
        }

        byte[] pcrBytes = new byte[6];
        tsBuffer.readBytes(pcrBytes, 0, pcrBytes.length);

        // This is the 33-bit PCR base: four whole bytes plus the top bit of the fifth. "& 0xFFL"
        // stops bytes of 0x80 and above from sign-extending. For example, bytes[3] = 0x01 and
        // bytes[4] = 0x80 give 2 | 1 = 3. The 9-bit extension is not used.
        return ((pcrBytes[0] & 0xFFL) << 25)
                | ((pcrBytes[1] & 0xFFL) << 17)
                | ((pcrBytes[2] & 0xFFL) << 9)
                | ((pcrBytes[3] & 0xFFL) << 1)
                | ((pcrBytes[4] & 0xFFL) >> 7);
    }

    @Override
    public Object getRewardValue() {
        ValueSource source = ValueSources.DEFAULT;
        return ValueHolder.INSTANCE.get().value();
    }

    /**
     * Copies an input stream to an output stream and closes the input stream.
     * The output stream is closed when {@code ensureFlush} is true and flushed otherwise.
     *
     * @param inputStream  {@link InputStream}
     * @param outputStream {@link OutputStream}, may be null
     * @param ensureFlush  whether the output stream is closed instead of flushed
     * @return the amount of bytes copied from the input stream
     * @throws IOException if reading or writing fails
     */
    public static long copyStream(final InputStream inputStream, OutputStream outputStream, boolean ensureFlush) throws IOException {
        // The stream is copied in 8 KB chunks.
        byte[] buffer = new byte[8 * 1024];
        long amount = 0L;
        int n;

        try {
            while ((n = inputStream.read(buffer)) != -1) {
                // Zero-length reads are skipped. With a null output, bytes are only counted.
                if (n > 0) {
                    amount += n;
                    if (outputStream != null) {
                        outputStream.write(buffer, 0, n);
                    }
                }
            }

            if (outputStream != null) {
                if (ensureFlush) {
                    outputStream.close();
                } else {
                    outputStream.flush();
                }
                // The reference is cleared so the stream is not handed to closeOutput again after
                // the try.
                outputStream = null;
            }

            inputStream.close();
        } catch (Throwable e) {
            // On failure the input is closed, the output is closed only when ensureFlush is set,
            // and the original throwable is rethrown.
            IoUtils.closeInput(inputStream);
            if (ensureFlush) IoUtils.closeOutput(outputStream);
            throw e;
        }
        byte[] sharedBytes = IoUtils.SHARED_BYTES;
        if (ensureFlush) IoUtils.closeOutput(outputStream);
        return amount;
    }

    /**
     * Turns a failure state into the failure result made from its cause; other values are
     * returned unchanged.
     */
    public static final Object unbox(Object result) {
        if (result instanceof FailureState) {
            result = androidx.activity.k_2.a(((FailureState) result).cause);
        }

        return result;
    }

    /**
     * A result carrying an exception becomes a FailureState. Otherwise a non-null completion wraps
     * it in ResultWithHandler, and a null completion returns it unchanged.
     */
    public static final Object wrapResult(Object result, ResultHandler completion) {
        Throwable exception = Outcome.exceptionOf(result);
        if (exception != null) {
            result = new FailureState(exception);
        } else {
            result = completion != null ? new ResultWithHandler(result, completion) : result;
        }

        return result;
    }

    /**
     * The same reference, including two nulls, is equal. A null first argument is never equal to a
     * non-null one, and otherwise obj1.equals decides.
     */
    public static boolean areEqual(Object obj1, Object obj2) {
        if (obj1 == obj2) return true;
        if (obj1 != null) {
            return obj1.equals(obj2);
        }
        return false;
    }

    /**
     * Sends a GET and connects at once. A malformed URL or connect failure surfaces as
     * IOException.
     */
    public UrlResponse openConnection2(String urlString) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(urlString).openConnection();
        connection.setRequestMethod("GET");
        connection.connect();
        return new UrlResponse(connection);
    }

    /**
     * Format stack frame
     *
     * @param stackTraceElement stackTraceElement
     * @return a string contains frame info
     */
    public String formatFrame(StackTraceElement stackTraceElement) {
        // Produces, for example, "Foo.bar(Foo.java:12)". A negative line number omits ":12", and a
        // missing or empty file name gives "(Unknown Source)".
        StringBuilder frame = new StringBuilder();
        frame.append(stackTraceElement.getClassName())
                .append(".").append(stackTraceElement.getMethodName());
        if (stackTraceElement.isNativeMethod()) {
            frame.append("(Native Method)");
        } else {
            final String fileName = stackTraceElement.getFileName();
            final int lineNumber = stackTraceElement.getLineNumber();
            if (fileName != null && fileName.length() > 0) {
                frame.append("(").append(fileName);
                if (lineNumber >= 0) {
                    frame.append(":").append(lineNumber);
                }
                frame.append(")");
            } else {
                frame.append("(Unknown Source)");
            }
        }
        return frame.toString();
    }
}
