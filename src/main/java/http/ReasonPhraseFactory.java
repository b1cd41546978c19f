/*
 * Builds bare HTTP responses whose status line carries the reason phrase for a status code, looked
 * up in HttpCore's English catalog; INSTANCE is a shared instance.
 */
package http;

import java.util.Locale;

import org.apache.http.HttpResponse;
import org.apache.http.ProtocolVersion;
import org.apache.http.ReasonPhraseCatalog;
import org.apache.http.impl.EnglishReasonPhraseCatalog;
import org.apache.http.message.BasicHttpResponse;
import org.apache.http.message.BasicStatusLine;

import ads.util.AdsUtils;

public final class ReasonPhraseFactory {

    public final static ReasonPhraseFactory INSTANCE = new ReasonPhraseFactory();

    public final ReasonPhraseCatalog reasonPhraseCatalog;

    public ReasonPhraseFactory() {
        this.reasonPhraseCatalog = EnglishReasonPhraseCatalog.INSTANCE;
    }

    public final HttpResponse createStatusLine(ProtocolVersion ver, int statusCode) {
        AdsUtils.checkNotNull(ver, "HTTP version");
        final Locale loc = Locale.getDefault();
        // The English catalog maps, for example, 404 to "Not Found"; the default locale is passed,
        // but this catalog returns English text.
        final String reason = this.reasonPhraseCatalog.getReason(statusCode, loc);
        final BasicStatusLine statusline = new BasicStatusLine(ver, statusCode, reason);
        // The catalog and locale are also handed to the response so that a later status code
        // change can look up its own reason.
        return new BasicHttpResponse(statusline, reasonPhraseCatalog, loc);
    }

}
