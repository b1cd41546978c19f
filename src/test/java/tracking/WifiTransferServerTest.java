package tracking;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import app.storage.AppLog;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The Wi-Fi transfer server, started and stopped by its tasks; every request goes to 127.0.0.1
 * with time limits.
 */
@RunWith(RobolectricTestRunner.class)
public class WifiTransferServerTest {

    @Test
    public void serverListsAndServesTheVideosFolderUntilStopped() throws Exception {
        File root = AppLog.getVideosDir();
        byte[] data = "recorded bytes".getBytes(StandardCharsets.UTF_8);
        Files.write(new File(root, "clip.mp4").toPath(), data);
        int port;
        try (ServerSocket probe = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            port = probe.getLocalPort();
        }
        ContextTrackerConfig.ContextTrackerConfigBuilder builder = new ContextTrackerConfig.ContextTrackerConfigBuilder(RuntimeEnvironment.getApplication());
        builder.dispatchInterval = port;
        builder.maxQueueSize = 5000;
        ContextTrackerConfig config = new ContextTrackerConfig(builder);

        new TrackerInitTask(config).run();
        assertTrue(config.started);
        try {
            JSONArray list = new JSONArray(new String(get(port, "/api/list?manager=videos&path=" + query(root.getPath())), StandardCharsets.UTF_8));
            assertEquals(1, list.length());
            JSONObject entry = list.getJSONObject(0);
            assertEquals("clip.mp4", entry.getString("name"));
            assertEquals(0, entry.getInt("dir"));
            assertArrayEquals(data, get(port, "/api/download?manager=videos&path=" + query(entry.getString("path"))));
        } finally {
            new TrackerStopTask(config).run();
        }

        assertFalse(config.started);
        try {
            get(port, "/api/list?manager=videos&path=" + query(root.getPath()));
            fail("the server still answers");
        } catch (IOException expected) {
            // stopped (a bare connect could meet its own socket on the freed port: ask for a page)
        }
    }

    private static byte[] get(int port, String path) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL("http://127.0.0.1:" + port + path).openConnection();
        connection.setConnectTimeout(5000);
        connection.setReadTimeout(5000);
        // No kept-alive connection: each request opens its own, so the last one shows whether the server listens.
        connection.setRequestProperty("Connection", "close");
        try (InputStream in = connection.getInputStream()) {
            assertEquals(200, connection.getResponseCode());
            return in.readAllBytes();
        } finally {
            connection.disconnect();
        }
    }

    private static String query(String value) throws IOException {
        return URLEncoder.encode(value, "UTF-8");
    }
}
