/*
 * Fetches an image URL for Glide as an InputStream by building an HTTP request, running it
 * asynchronously and reporting the outcome to Glide's callback. loadData rewrites ws and wss
 * schemes, copies the URL's headers, creates the call and enqueues it on the client's dispatcher.
 * The fetcher itself is passed to the queued call, and its c and f methods receive the failure or
 * the response. cancel may run on another thread, so the call field is volatile, and cleanup
 * closes the stream and the response and then drops the callback.
 */
package network;

import android.util.Log;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.data.DataFetcher;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.Objects;

import mh.e_2;
import mh.k_2;
import mh.o_2;
import mh.p_2;
import mh.r_2;
import mh.t_2;
import mh.u_2;
import mh.w_2;
import mh.y_2;

import o4.c_2;

import ph.i_2;

import z3.f_2;

public final class OkHttpStreamFetcher implements DataFetcher<InputStream>, e_2 {
    public c_2 inputStream;
    public final mh.d_2.a_2 callFactory;
    public final f_2 glideUrl;
    public y_2 response;
    public DataFetcher.DataCallback<? super InputStream> callback;
    public volatile t_2 call;

    public OkHttpStreamFetcher(mh.d_2.a_2 client, f_2 url) {
        this.callFactory = client;
        this.glideUrl = url;
    }

    @Override
    public Class<InputStream> getDataClass() {
        return InputStream.class;
    }

    @Override
    public void cleanup() {
        try {
            if (inputStream != null) {
                inputStream.close();
            }
        } catch (IOException e) { }
        if (response != null) {
            response.close();
        }
        callback = null;
    }

    @Override
    public void cancel() {
        t_2 local = call;
        if (local != null) {
            local.z.b();
        }
    }

    @Override
    public t3.a_2 getDataSource() {
        return t3.a_2.REMOTE;
    }

    @Override
    public void loadData(Priority priority, DataFetcher.DataCallback<? super InputStream> callback) {
        u_2.a_2 requestBuilder = new u_2.a_2();
        String url = this.glideUrl.d();
        Objects.requireNonNull(url, "url == null");
        if (url.regionMatches(true, 0, "ws:", 0, 3)) {
            url = "http:" + url.substring(3);
        } else if (url.regionMatches(true, 0, "wss:", 0, 4)) {
            url = "https:" + url.substring(4);
        }
        p_2.a_2 httpUrlBuilder = new p_2.a_2();
        httpUrlBuilder.c(null, url);
        requestBuilder.a = httpUrlBuilder.a();

        // Each header pair from the URL object is added to the request's header builder after
        // being passed to o_2.a and o_2.b.
        for (Map.Entry<String, String> headerEntry : this.glideUrl.b.h().entrySet()) {
            String key = headerEntry.getKey();
            String value = headerEntry.getValue();
            o_2.a_2 headersBuilder = requestBuilder.c;
            Objects.requireNonNull(headersBuilder);
            o_2.a(key);
            o_2.b(value, key);
            headersBuilder.a(key, value);
        }

        u_2 request = requestBuilder.a();
        this.callback = callback;
        r_2 client = (r_2) callFactory;
        Objects.requireNonNull(client);
        t_2 newCall = new t_2(client, request, false);
        newCall.z = new i_2(client, newCall);
        call = newCall;
        t_2 call = this.call;
        // Marking the call as executed under its own lock makes a second start of the same call
        // throw instead of sending the request twice.
        synchronized(call) {
            if (call.C) {
                throw new IllegalStateException("Already Executed");
            }
            call.C = true;
        }
        i_2 transmitter = call.z;
        Objects.requireNonNull(transmitter);
        transmitter.f = th.f_2.a.k();
        Objects.requireNonNull(transmitter.d);
        k_2 dispatcher = call.y.y;
        t_2.a_2 asyncCall = call.new a_2(this);
        // While holding the dispatcher's lock, the call joins the queue and, unless B is set,
        // copies A from an already queued call that a_2.b() finds; dispatcher.c() then runs after
        // the lock is released.
        synchronized(dispatcher) {
            dispatcher.b.add(asyncCall);
            if (!call.B) {
                t_2.a_2 existingCall = dispatcher.a(asyncCall.b());
                if (existingCall != null) {
                    asyncCall.A = existingCall.A;
                }
            }
        }

        dispatcher.c();
    }

    public void c(IOException e) {
        Log.isLoggable("OkHttpFetcher", 3);
        callback.onLoadFailed(e);
    }

    public void f(w_2 networkResponse) {
        response = networkResponse.E;
        int statusCode = networkResponse.A;
        // Only codes 200 to 299 count as success; a 304 or a 404, for example, goes to
        // onLoadFailed together with the status code.
        boolean is2xx = statusCode >= 200 && statusCode < 300;
        if (is2xx) {
            Objects.requireNonNull(response, "Argument must not be null");
            long contentLength = response.a();
            InputStream is = response.c().N();
            // The body stream is wrapped with its content length before it is handed to Glide, and
            // cleanup later closes this wrapper.
            inputStream = new c_2(is, contentLength);
            callback.onDataReady(inputStream);
        } else {
            callback.onLoadFailed(new t3.e_2(networkResponse.B, statusCode, null));
        }
    }
}
