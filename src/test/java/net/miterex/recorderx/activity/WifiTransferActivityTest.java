package net.miterex.recorderx.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.view.View;

import app.settings.MediaPickFragment;
import app.settings.SettingsFragment;
import app.storage.AppLog;

import com.common.lib.layer.data.ApplicationConfig;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipInputStream;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import filemanager.FileManager;
import filemanager.PhoneFileManager;
import filemanager.VideosFileManager;
import model.FileEntry;
import model.FileInfo;
import net.miterex.recorderx.AppRun;
import net.miterex.recorderx.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import source.FileWriterSource;

/** The Wi-Fi transfer screen, from the settings header and the tools tab; the server listens on a free port, reached at 127.0.0.1. */
@RunWith(RobolectricTestRunner.class)
public class WifiTransferActivityTest {

    @Test
    public void settingsHeaderOpensTheScreenThatStartsAndStopsTheServer() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The port is stored before the screen exists so the server binds it, and the expected
        // address at 419 can be built from it.
        int port = freePort();
        ApplicationConfig.putInt(WifiTransferActivity.KEY_PORT, port);
        MainTabActivity main = AppRun.startMain();
        // Tab 3 is the settings tab. Its header only starts the transfer screen once the storage
        // permissions are granted.
        SettingsFragment settings = AppRun.showTab(main, 3);
        // Without the storage permission the header only says so.
        settings.binding.innerBinding.headerLayout.performClick();
        assertEquals(app.getString(R.string.ae), ShadowToast.getTextOfLatestToast());
        assertEquals(null, AppRun.nextStarted(main, WifiTransferActivity.class));
        shadowOf(app).grantPermissions(SettingsFragment.STORAGE_PERMISSIONS);
        settings.binding.innerBinding.headerLayout.performClick();
        // Built through a controller so the test can later drive pause, stop and destroy and see
        // the server stop.
        ActivityController<WifiTransferActivity> controller =
                Robolectric.buildActivity(WifiTransferActivity.class, AppRun.nextStarted(main, WifiTransferActivity.class)).setup();
        WifiTransferActivity screen = controller.get();
        AppRun.idle(300);

        // No Wi-Fi (the host's network is mobile): the screen says so and start does nothing.
        assertEquals(app.getString(R.string.transfer_no_wifi), screen.binding.nameText.getText().toString());
        screen.binding.actionButton.performClick();
        assertEquals(app.getString(R.string.transfer_no_wifi), ShadowToast.getTextOfLatestToast());
        // With no Wi-Fi the start click only shows a toast, and the server flag stays false.
        assertFalse(screen.config.started);
        screen.binding.nameText.performClick();
        // Tapping the name text opens the system Wi-Fi settings.
        assertEquals(Settings.ACTION_WIFI_SETTINGS, shadowOf(screen).getNextStartedActivity().getAction());

        joinWifi(app);
        screen.binding.actionButton.performClick();
        awaitStarted(screen, true);
        assertEquals(app.getString(R.string.od), screen.binding.titleText.getText().toString());
        assertEquals(View.VISIBLE, screen.binding.addressView.getVisibility());
        String address = screen.binding.addressView.getText().toString();
        // The address is the DHCP address from joinWifi plus the stored port.
        assertEquals("http://127.0.0.1:" + port, address);
        assertEquals(app.getString(R.string.transfer_stop), screen.binding.actionButton.getText().toString());
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // A running server keeps one notification, and stopping removes it (429).
        assertEquals(1, shadowOf(notifications).getAllNotifications().size());
        // Any listing that answers 200 shows the server is reachable before it is stopped.
        assertEquals(200, request(address + "/api/list?manager=videos&path=" + query(AppLog.getVideosDir().getPath()), "GET", null).code);

        screen.binding.actionButton.performClick();
        awaitStarted(screen, false);
        assertEquals(app.getString(R.string.of), screen.binding.titleText.getText().toString());
        assertEquals(View.INVISIBLE, screen.binding.addressView.getVisibility());
        assertEquals(0, shadowOf(notifications).getAllNotifications().size());
        assertRefused(address);

        // Leaving the screen stops a running server.
        screen.binding.iconView.performClick();
        awaitStarted(screen, true);
        screen.findViewById(R.id.transfer_close).performClick();
        assertTrue(screen.isFinishing());
        controller.pause().stop().destroy();
        awaitStarted(screen, false);
        assertRefused(address);
    }

    @Test
    public void toolsPanelServerListsDownloadsUploadsAndChangesFiles() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        int port = freePort();
        ApplicationConfig.putInt(WifiTransferActivity.KEY_PORT, port);
        joinWifi(app);
        File images = AppLog.getImagesDir();
        // Two 4x3 PNGs in the images folder give the listing a known count and the download a
        // known width.
        for (String name : new String[]{"a.png", "b.png"}) {
            Bitmap bitmap = Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888);
            try (OutputStream out = Files.newOutputStream(new File(images, name).toPath())) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
        File clip = new File(RuntimeEnvironment.getApplication().getCacheDir(), "clip.mp4");
        Process ffmpeg = new ProcessBuilder("ffmpeg", "-y", "-v", "error", "-f", "lavfi", "-i", "testsrc=size=64x48:rate=10",
                "-t", "1", "-pix_fmt", "yuv420p", clip.getPath()).inheritIO().start();
        // Waits up to 60 s for ffmpeg to write a 1 s 64x48 clip whose bytes are uploaded below.
        assertTrue(ffmpeg.waitFor(60, TimeUnit.SECONDS));

        MainTabActivity main = AppRun.startMain();
        MediaPickFragment tools = AppRun.showTab(main, 2);
        // The seventh tools panel starts the transfer screen directly, with no chooser.
        tools.binding.seventhPanel.performClick();
        WifiTransferActivity screen = AppRun.open(WifiTransferActivity.class, AppRun.nextStarted(main, WifiTransferActivity.class));
        screen.binding.actionButton.performClick();
        awaitStarted(screen, true);
        String address = screen.binding.addressView.getText().toString();
        String api = address + "/api/";
        try {
            String imagesDir = query(images.getPath());
            JSONArray list = new JSONArray(request(api + "list?manager=images&path=" + imagesDir, "GET", null).text());
            assertEquals(2, list.length());
            JSONObject first = list.getJSONObject(0);
            byte[] png = request(api + "download?manager=images&path=" + query(first.getString("path")), "GET", null).body;
            // The download of the first listed image decodes back to the 4-pixel width it was
            // written with.
            assertEquals(4, BitmapFactory.decodeByteArray(png, 0, png.length).getWidth());

            // The page a browser opens at the address, with the three roots filled in; then its requests on the
            // videos root: list, upload two files (each as the request body), download, copy and rename.
            Response page = request(address + "/", "GET", null);
            assertEquals(200, page.code);
            assertTrue(page.type, page.type.startsWith("text/html"));
            // The served page embeds each root as JSON; the videos root must appear as its quoted
            // path.
            assertTrue(page.text().contains("\"videos\":" + JSONObject.quote(AppLog.getVideosDir().getPath())));
            String videosDir = query(AppLog.getVideosDir().getPath());
            // The videos folder starts empty, so the three entries counted at 501 come only from
            // these requests.
            assertEquals(0, new JSONArray(request(api + "list?manager=videos&path=" + videosDir, "GET", null).text()).length());
            byte[] video = Files.readAllBytes(clip.toPath());
            for (String name : new String[]{"upload.mp4", "second.mp4"}) {
                assertEquals(200, request(api + "upload?manager=videos&path=" + videosDir + "&name=" + name, "POST", video).code);
            }
            int listed = 0;
            // Uploads must also be visible to the app's own video loader, not just the server's
            // listing.
            for (FileInfo info : AppLog.loadVideos()) {
                listed += info.path.endsWith("/upload.mp4") || info.path.endsWith("/second.mp4") ? 1 : 0;
            }
            assertEquals(2, listed);
            String uploaded = query(new File(AppLog.getVideosDir(), "upload.mp4").getPath());
            assertArrayEquals(video, request(api + "download?manager=videos&path=" + uploaded, "GET", null).body);
            assertEquals(200, request(api + "copy?manager=videos&path=" + uploaded + "&name=copy.mp4", "POST", null).code);
            assertArrayEquals(video, Files.readAllBytes(new File(AppLog.getVideosDir(), "copy.mp4").toPath()));
            // Copying a file onto its own name is refused with a 500 and a JSON error message.
            Response onItself = request(api + "copy?manager=videos&path=" + uploaded + "&name=upload.mp4", "POST", null);
            assertEquals(500, onItself.code);
            assertEquals("File to copy failed", new JSONObject(onItself.text()).getString("message"));
            assertEquals(200, request(api + "rename?manager=videos&path=" + query(new File(AppLog.getVideosDir(), "second.mp4").getPath()) + "&name=renamed.mp4", "POST", null).code);
            // upload.mp4, copy.mp4 and renamed.mp4: second.mp4 is gone after the rename.
            assertEquals(3, new JSONArray(request(api + "list?manager=videos&path=" + videosDir, "GET", null).text()).length());
            assertTrue(new File(AppLog.getVideosDir(), "renamed.mp4").isFile());

            assertEquals(200, request(api + "mkdir?manager=images&path=" + imagesDir + "&name=folder", "POST", null).code);
            assertTrue(new File(images, "folder").isDirectory());
            // A zip of one file holds that file under its bare name.
            byte[] zip = request(api + "zip?manager=images&path=" + query(new File(images, "a.png").getPath()), "GET", null).body;
            try (ZipInputStream in = new ZipInputStream(new java.io.ByteArrayInputStream(zip))) {
                assertEquals("a.png", in.getNextEntry().getName());
            }
            assertEquals(200, request(api + "delete?manager=images&path=" + query(new File(images, "b.png").getPath()), "POST", null).code);
            assertFalse(new File(images, "b.png").exists());
            File phoneRoot = android.os.Environment.getExternalStorageDirectory();
            assertTrue(new JSONArray(request(api + "list?manager=phone&path=" + query(phoneRoot.getPath()), "GET", null).text()).length() > 0);

            // A path outside the manager's root, or an unknown manager, is refused.
            File outside = new File(app.getFilesDir(), "secret.txt");
            Files.write(outside.toPath(), new byte[]{1});
            // The delete is refused with some 4xx or 5xx code, and the file outside the videos
            // root must still exist.
            assertTrue(request(api + "delete?manager=videos&path=" + query(outside.getPath()), "POST", null).code >= 400);
            assertTrue(outside.exists());
            // An unknown manager name answers 404.
            assertEquals(404, request(api + "list?manager=music&path=" + imagesDir, "GET", null).code);
        } finally {
            // Stops the server even when an assertion above fails, so it doesn't keep running into
            // the next test.
            screen.binding.actionButton.performClick();
            awaitStarted(screen, false);
        }
    }

    private static void joinWifi(Application app) {
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Makes the active network a connected Wi-Fi network. Without it the screen reports no
        // Wi-Fi, as in the first test.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        DhcpInfo dhcp = new DhcpInfo();
        dhcp.ipAddress = 0x0100007f; // 127.0.0.1, little-endian as Wi-Fi reports it
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setDhcpInfo(dhcp);
    }

    private static int freePort() throws IOException {
        // Port 0 lets the system pick a free port on loopback. The socket is closed on return so
        // the server can bind that port.
        try (ServerSocket probe = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            return probe.getLocalPort();
        }
    }

    /** Waits for the server task on its worker thread, then for the screen's 2 s late report. */
    private static void awaitStarted(WifiTransferActivity screen, boolean started) throws InterruptedException {
        // Polls every 20 ms for up to 250 tries, about 5 s, then fails on the assertion if the
        // flag never changed.
        for (int i = 0; i < 250 && screen.config.started != started; i++) {
            Thread.sleep(20);
        }
        assertEquals(started, screen.config.started);
        AppRun.idle(50);
        // 2100 ms runs the looper just past the screen's 2 s delayed report.
        AppRun.idle(2100);
    }

    /**
     * Any IOException counts as a stopped server. %2F is the URL-encoded "/" root.
     */
    private static void assertRefused(String address) {
        try {
            request(address + "/api/list?manager=videos&path=%2F", "GET", null);
            fail("the server still answers");
        } catch (IOException expected) {
            // stopped
        }
    }

    /**
     * What request returns: status code, Content-Type header (null if absent) and the raw body
     * bytes.
     */
    static final class Response {
        int code;
        String type;
        byte[] body;

        String text() {
            return new String(body, java.nio.charset.StandardCharsets.UTF_8);
        }
    }

    private static Response request(String url, String method, byte[] body) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(5000);
        connection.setReadTimeout(5000);
        // Asks for the connection to be closed after each call, so every request opens a new one.
        connection.setRequestProperty("Connection", "close");
        connection.setRequestMethod(method);
        if (body != null) {
            connection.setDoOutput(true);
            // The length of the body is sent up front, since upload sends the whole file as the
            // request body.
            connection.setFixedLengthStreamingMode(body.length);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body);
            }
        }
        try {
            Response response = new Response();
            response.code = connection.getResponseCode();
            response.type = connection.getContentType();
            // For codes of 400 and up the body is read from the error stream, so the JSON error at
            // 499 can still be read. A missing stream gives an empty body.
            InputStream in = response.code < 400 ? connection.getInputStream() : connection.getErrorStream();
            response.body = in == null ? new byte[0] : in.readAllBytes();
            return response;
        } finally {
            connection.disconnect();
        }
    }

    private static String query(String value) throws IOException {
        // Encodes a path for a query string, so "/" becomes %2F and a space becomes "+".
        return URLEncoder.encode(value, "UTF-8");
    }

    /** The file managers behind the server: the order of a listing and the refusals that no request above meets. */
    @Test
    public void fileManagersListFoldersFirstAndRefuseClashesAndPathsOutsideTheirRoot() throws Exception {
        FileManager manager = new VideosFileManager();
        File root = AppLog.getVideosDir();
        // b is 10 bytes and A is 2048, so a later length check shows b was never overwritten, and
        // A's size gives a known KB text.
        File b = write(new File(root, "b.mp4"), 10);
        File a = write(new File(root, "A.mp4"), 2048);
        File outside = write(new File(root.getParentFile(), "secret.txt"), 5);

        assertEquals(200, manager.createDir(root.getPath(), "clips").code);
        // Creating the same folder twice fails with 500, as does a name that climbs out of the
        // root; 612 checks nothing was made outside.
        assertEquals(500, manager.createDir(root.getPath(), "clips").code);
        assertEquals(500, manager.createDir(root.getPath(), "../escaped").code);
        assertFalse(new File(root.getParentFile(), "escaped").exists());
        // Folders first, then names in case-sensitive order; folders show "-" as their size.
        List<FileEntry> list = manager.listFiles(root.getPath());
        // Folders come first. A.mp4 comes before b.mp4 because case-sensitive order puts "A" (65)
        // before "b" (98).
        assertEquals("clips A.mp4 b.mp4", list.get(0).name + " " + list.get(1).name + " " + list.get(2).name);
        assertEquals("-", list.get(0).size);
        // 2048 bytes is 2048 / 1024 = 2.00, shown with two decimals.
        assertEquals("2.00KB", list.get(1).size);

        // Renaming onto an existing name, or out of the root, fails and leaves both files as they were.
        assertTrue(manager.renameFile(a.getPath(), "b.mp4").code != 200);
        assertTrue(manager.renameFile(a.getPath(), "../moved.mp4").code != 200);
        assertTrue(a.exists());
        assertEquals(10, b.length());
        // Zipping a file outside the root is refused with 500.
        assertEquals(500, manager.compressFile(outside.getPath()).code);
        // Saving under a ".." name or over the existing b.mp4 fails. b keeps its 10 bytes, where
        // the source would write 4.
        assertEquals(500, manager.saveFile(root.getPath(), source("../upload.mp4")).code);
        assertEquals(500, manager.saveFile(root.getPath(), source("b.mp4")).code);
        assertEquals(10, b.length());
        // A phone manager rooted at the videos folder returns an empty list for that folder's
        // parent.
        assertTrue(new PhoneFileManager(root.getPath()).listFiles(root.getParent()).isEmpty());
    }

    @Test
    public void aManagerListsTheSubfolderItIsAskedFor() throws Exception {
        // The file sits in a clips subfolder, so a listing of that folder should hold c.mp4 alone.
        File clip = write(new File(AppLog.getVideosDir(), "clips/c.mp4"), 1);
        List<FileEntry> list = new VideosFileManager().listFiles(clip.getParent());
        assertEquals(1, list.size());
        assertEquals("c.mp4", list.get(0).name);
    }

    /**
     * Creates missing parent folders, then writes size zero bytes, replacing any file at that
     * path.
     */
    private static File write(File file, int size) throws IOException {
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), new byte[size]);
        return file;
    }

    /**
     * An upload source with a chosen name that writes 4 bytes. The size differs from b's 10, so an
     * overwrite would show.
     */
    private static FileWriterSource source(String name) {
        return new FileWriterSource() {
            @Override
            public String getFileName() {
                return name;
            }

            @Override
            public void writeTo(File file) throws IOException {
                write(file, 4);
            }
        };
    }
}
