/*
 * Dispatches each request of the transfer server by exact path. The request URI is parsed and its
 * query ignored, and the path that remains is looked up in a map filled through addRoute. A miss
 * gets a bare 404 with no body.
 */
package transfer;

import android.content.Context;
import android.net.Uri;

import org.apache.http.HttpException;
import org.apache.http.HttpRequest;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.protocol.HttpContext;
import org.apache.http.protocol.HttpRequestHandler;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * The one handler of the Wi-Fi transfer server (registered under "*"): passes each request to the
 * route registered for its path, or answers 404.
 */
public final class RequestHandler implements HttpRequestHandler {
    public final Context context;
    public final Map<String, HttpRequestHandler> routes = new HashMap<>();

    public RequestHandler(Context context) {
        this.context = context;
    }

    /**
     * A later call with the same path replaces the earlier route; the map is an unsynchronized
     * HashMap.
     */
    public void addRoute(String path, HttpRequestHandler route) {
        routes.put(path, route);
    }

    @Override
    public void handle(HttpRequest request, HttpResponse response, HttpContext httpContext) throws HttpException, IOException {
        // Example: "/api/list?manager=phone&path=/" looks up "/api/list", and the route reads the
        // query itself.
        HttpRequestHandler route = routes.get(Uri.parse(request.getRequestLine().getUri()).getPath());
        if (route == null) {
            response.setStatusCode(HttpStatus.SC_NOT_FOUND);
            return;
        }
        route.handle(request, response, httpContext);
    }
}
