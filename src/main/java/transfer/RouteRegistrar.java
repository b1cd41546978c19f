/*
 * Wires the file-management HTTP API onto a RequestHandler. register builds one FileManager per
 * storage area, keyed by the manager's own name, then adds one handler per path. Each API handler
 * is wrapped by route, which resolves the manager and checks the path parameter before the body
 * runs. Bodies answer through sendResult, which uses the FileResult code as the HTTP status and
 * sends a JSON body, or through sendFile, which sends a file as an attachment. Uploads reach the
 * manager as an EntitySource that copies the request body into whatever file the manager picks.
 */
package transfer;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;

import com.blankj.utilcode.util.ConvertUtils;

import org.apache.http.HttpEntity;
import org.apache.http.HttpEntityEnclosingRequest;
import org.apache.http.HttpRequest;
import org.apache.http.HttpResponse;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.FileEntity;
import org.apache.http.entity.StringEntity;
import org.apache.http.protocol.HttpRequestHandler;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import filemanager.FileManager;
import filemanager.ImagesFileManager;
import filemanager.PhoneFileManager;
import filemanager.VideosFileManager;
import model.FileEntry;
import model.FileResult;
import response.Results;
import source.FileWriterSource;

/**
 * Adds the Wi-Fi transfer routes to the request handler. Each route names a file manager
 * ("phone", "videos" or "images") in the query parameter {@code manager} and a path in
 * {@code path}: {@code /api/list}, {@code /api/download}, {@code /api/upload} (request body,
 * {@code name}), {@code /api/mkdir} ({@code name}), {@code /api/delete}, {@code /api/rename}
 * ({@code name}), {@code /api/copy} ({@code name}: the copy's name in the same folder) and
 * {@code /api/zip} (answers the archive). Results are JSON {code, message}. {@code /} answers the
 * page (assets/transfer.html) that makes these requests from a browser.
 */
public final class RouteRegistrar {
    public final Context context;

    public RouteRegistrar(Context context) {
        this.context = context;
    }

    /** Registers the routes of {@code group} ("default": the only group). */
    public void register(RequestHandler handler, String group) {
        // managers serves lookups by the manager query parameter. roots is a LinkedHashMap, so its
        // entries iterate in the order the managers are listed below.
        final Map<String, FileManager> managers = new HashMap<>();
        final Map<String, String> roots = new LinkedHashMap<>();
        // The phone manager is rooted at the external storage directory; the other two take no
        // path.
        for (FileManager manager : new FileManager[]{
                new PhoneFileManager(Environment.getExternalStorageDirectory().getAbsolutePath()),
                new VideosFileManager(), new ImagesFileManager()}) {
            managers.put(manager.name, manager);
            roots.put(manager.name, manager.rootPath);
        }
        // Not wrapped by route, so the page needs no manager or path parameter. The asset is read
        // again on every request, and the ROOTS placeholder is replaced with a JSON object of
        // manager name to root path.
        handler.addRoute("/", (request, response, httpContext) -> response.setEntity(new StringEntity(
                ConvertUtils.inputStream2String(context.getAssets().open("transfer.html"), "UTF-8")
                        .replace("ROOTS", new JSONObject(roots).toString()), ContentType.create("text/html", "UTF-8"))));
        // Each entry becomes one object with dir, size, name, time and path; an empty folder gives
        // [].
        handler.addRoute("/api/list", route(managers, (manager, uri, request, response) -> {
            JSONArray list = new JSONArray();
            for (FileEntry entry : manager.listFiles(uri.getQueryParameter("path"))) {
                list.put(new JSONObject().put("dir", entry.dirFlag).put("size", entry.size)
                        .put("name", entry.name).put("time", entry.time).put("path", entry.path));
            }
            response.setEntity(new StringEntity(list.toString(), ContentType.APPLICATION_JSON));
        }));
        // toFile maps the path to a file, and sendFile answers a JSON 404 when that is not a
        // regular file.
        handler.addRoute("/api/download", route(managers, (manager, uri, request, response) ->
                sendFile(response, manager.toFile(uri.getQueryParameter("path")))));
        handler.addRoute("/api/upload", route(managers, (manager, uri, request, response) -> {
            // A request without a body, such as a GET, does not implement
            // HttpEntityEnclosingRequest and gets 400 instead of an upload.
            if (!(request instanceof HttpEntityEnclosingRequest)) {
                sendResult(response, Results.errorWithCode(400, "No file"));
                return;
            }
            // The name parameter is passed on even when absent. The body is copied only when the
            // manager calls EntitySource.writeTo.
            sendResult(response, manager.saveFile(uri.getQueryParameter("path"),
                    new EntitySource(uri.getQueryParameter("name"), ((HttpEntityEnclosingRequest) request).getEntity())));
        }));
        handler.addRoute("/api/mkdir", route(managers, (manager, uri, request, response) ->
                sendResult(response, manager.createDir(uri.getQueryParameter("path"), uri.getQueryParameter("name")))));
        handler.addRoute("/api/delete", route(managers, (manager, uri, request, response) ->
                sendResult(response, manager.deleteFile(uri.getQueryParameter("path")))));
        handler.addRoute("/api/rename", route(managers, (manager, uri, request, response) ->
                sendResult(response, manager.renameFile(uri.getQueryParameter("path"), uri.getQueryParameter("name")))));
        handler.addRoute("/api/copy", route(managers, (manager, uri, request, response) ->
                sendResult(response, manager.copyFile(uri.getQueryParameter("path"), uri.getQueryParameter("name")))));
        // compressFile either returns a result carrying the archive or one without a file.
        handler.addRoute("/api/zip", route(managers, (manager, uri, request, response) -> {
            FileResult result = manager.compressFile(uri.getQueryParameter("path"));
            // With no file, the result's code and message go back as JSON instead of an archive.
            if (result.file == null) {
                sendResult(response, result);
            } else {
                sendFile(response, result.file);
            }
        }));
    }

    /** A route body: runs with the manager that the request names. */
    interface Route {
        void handle(FileManager manager, Uri uri, HttpRequest request, HttpResponse response) throws IOException, JSONException;
    }

    /**
     * Wraps a Route so every API path shares the same checks. An unknown or missing manager
     * parameter, or a missing path parameter, gives a JSON 404 before the body runs. Example:
     * "/api/delete?manager=music&path=/a" finds no manager and answers code 404, "File not found".
     */
    static HttpRequestHandler route(Map<String, FileManager> managers, Route route) {
        return (request, response, httpContext) -> {
            Uri uri = Uri.parse(request.getRequestLine().getUri());
            FileManager manager = managers.get(uri.getQueryParameter("manager"));
            if (manager == null || uri.getQueryParameter("path") == null) {
                sendResult(response, Results.errorWithCode(404, "File not found"));
                return;
            }
            try {
                route.handle(manager, uri, request, response);
            } catch (JSONException e) {
                throw new IOException(e);
            }
        };
    }

    static void sendResult(HttpResponse response, FileResult result) throws IOException {
        // The result code doubles as the HTTP status, so a 500 from a manager also becomes a 500
        // response.
        response.setStatusCode(result.code);
        try {
            response.setEntity(new StringEntity(new JSONObject().put("code", result.code)
                    .put("message", result.message).toString(), ContentType.APPLICATION_JSON));
        } catch (JSONException e) {
            // Same wrapping as in route: JSONException cannot leave an HttpRequestHandler
            // unwrapped.
            throw new IOException(e);
        }
    }

    static void sendFile(HttpResponse response, File file) throws IOException {
        // isFile is false both for a missing path and for a folder, so neither is sent.
        if (!file.isFile()) {
            sendResult(response, Results.errorWithCode(404, "File not found"));
            return;
        }
        // The browser saves the download under this name instead of showing it.
        response.setHeader("Content-Disposition", "attachment; filename=\"" + file.getName() + "\"");
        // FileEntity reads the file when the response is written, so the file must still exist at
        // that point.
        response.setEntity(new FileEntity(file, ContentType.APPLICATION_OCTET_STREAM));
    }

    /** An upload: the request body saved under the name the client gave. */
    static final class EntitySource implements FileWriterSource {
        final String name;
        final HttpEntity entity;

        EntitySource(String name, HttpEntity entity) {
            this.name = name;
            this.entity = entity;
        }

        @Override
        public String getFileName() {
            return name;
        }

        @Override
        public void writeTo(File file) throws IOException {
            // Creates or truncates the target and copies the whole body into it. The stream is
            // closed even when the copy fails.
            try (OutputStream out = new FileOutputStream(file)) {
                entity.writeTo(out);
            }
        }
    }
}
