/*
 * An IOException carrying a failed read's request spec, URI, response headers and the number of
 * bytes read before the failure, along with the underlying cause; each field is set once in the
 * constructor.
 */
package app.media.io;

import android.net.Uri;

import com.google.android.exoplayer2.upstream.DataSpec;

import java.io.IOException;
import java.util.List;
import java.util.Map;

public final class InvalidResponseException extends IOException {
    public final DataSpec dataSpec;
    public final Uri uri;
    public final long bytesRead;
    public final Map<String, List<String>> responseHeaders;

    public InvalidResponseException(DataSpec dataSpec, Uri uri, Map<String, List<String>> responseHeaders, long bytesRead, Throwable cause) {
        super(cause);
        this.dataSpec = dataSpec;
        this.uri = uri;
        this.responseHeaders = responseHeaders;
        this.bytesRead = bytesRead;
    }
}
