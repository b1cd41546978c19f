package http;

import java.util.Locale;

import message.SimpleResponse;
import message.SimpleStatusLine;

import protocol.HttpProtocolVersion;
import protocol.ReasonPhraseSource;
import protocol.Response;
import protocol.ResponseFactory;

import ads.util.AdsUtils;

/**
 * Builds responses whose status-line reason comes from DefaultReasonPhrases.
 */
public final class ReasonPhraseFactory implements ResponseFactory {

    public final static ReasonPhraseFactory INSTANCE = new ReasonPhraseFactory();

    public final ReasonPhraseSource reasonPhraseCatalog;

    public ReasonPhraseFactory() {
        this.reasonPhraseCatalog = DefaultReasonPhrases.INSTANCE;
    }

    /**
     * The version must be non-null. The reason depends on the status code alone, while the default
     * locale is read at each call and passed to the response.
     */
    public final Response createStatusLine(HttpProtocolVersion ver, int statusCode) {
        AdsUtils.checkNotNull(ver, "HTTP version");
        final Locale loc = Locale.getDefault();
        final String reason = this.reasonPhraseCatalog.reasonFor(statusCode);
        final SimpleStatusLine statusline = new SimpleStatusLine(ver, statusCode, reason);
        return new SimpleResponse(statusline, reasonPhraseCatalog, loc);
    }

}
