/*
 * Builds real video files with the ffmpeg command-line tool in the app's videos folder and
 * registers their durations with the media metadata shadow. It then drives the video album tab and
 * the player it opens. album() starts the app and waits for a given row count. row() lays out the
 * list so a row's view holder exists. menu() finds the popup by walking the window roots. File
 * order comes from last-modified times, and events posted on EventBus drive refreshes and
 * compression progress.
 */
package app.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.view.View;
import android.view.WindowManagerGlobal;
import android.widget.ListAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import app.events.ResultEvent;
import app.events.StoragePermissionEvent;
import app.events.VideoCompressEvent;
import app.storage.AppLog;

import com.common.lib.layer.data.ApplicationConfig;
import com.google.android.exoplayer2.Player;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.ArrayList;

import net.miterex.recorderx.AppRun;
import net.miterex.recorderx.R;
import net.miterex.recorderx.activity.MainTabActivity;
import net.miterex.recorderx.activity.PlayerActivity;
import net.miterex.recorderx.adapter.VideoAdapter;
import net.miterex.recorderx.service.VideoCompressService;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/** The video album tab (jobs V1-V7) and the player it opens, run from the app's start on videos made with ffmpeg. */
@RunWith(RobolectricTestRunner.class)
public class VideoAlbumFragmentTest {
    /**
     * Set by album(); each test reads the activity and service starts queued on it.
     */
    private MainTabActivity main;

    @Test
    public void listsVideosNewestFirstWithTheirFacts() throws Exception {
        // Modified times of 1, 2 and 3 million ms put the list in the order new, unread, old,
        // newest first.
        video("old.mp4", 1, 1_000_000L, true);
        video("new.mp4", 2, 3_000_000L, true);
        video("unread.mp4", 1, 2_000_000L, false);
        VideoAlbumFragment album = album(3);
        assertEquals("new.mp4", row(album, 0).titleText.getText());
        // new.mp4 was made 2 s long and shows as 00:02.
        assertEquals("00:02", row(album, 0).durationText.getText());
        assertTrue(row(album, 0).sizeText.getText().toString().startsWith("Size: "));
        assertEquals("unread.mp4", row(album, 1).titleText.getText());
        // The duration the media framework cannot read shows as unknown.
        assertEquals("UNKNOWN", row(album, 1).durationText.getText());
        assertEquals("old.mp4", row(album, 2).titleText.getText());
        assertEquals(View.VISIBLE, album.binding.itemList.getVisibility());
        assertEquals(View.GONE, album.binding.titleText.getVisibility());
        // The body text shows free and total storage in the form the pattern checks.
        assertTrue(album.binding.bodyText.getText().toString().matches("Free: .+ / Total: .+"));
    }

    @Test
    public void refreshesOnResultAndPermissionEvents() throws Exception {
        File first = video("first.mp4", 1, 1_000_000L, true);
        VideoAlbumFragment album = album(1);
        // The second file is made after the list loaded, so it appears only after the ResultEvent
        // refresh, at the top as the newer file.
        video("second.mp4", 1, 2_000_000L, true);
        EventBus.getDefault().post(new ResultEvent());
        waitRows(album, 2);
        assertEquals("second.mp4", row(album, 0).titleText.getText());
        assertTrue(first.delete());
        // A StoragePermissionEvent also reloads the folder, dropping the deleted first.mp4.
        EventBus.getDefault().post(new StoragePermissionEvent());
        waitRows(album, 1);
        assertEquals("second.mp4", row(album, 0).titleText.getText());
    }

    @Test
    public void compressEventInsertsThenUpdatesItsRow() throws Exception {
        video("clip.mp4", 1, 1_000_000L, true);
        VideoAlbumFragment album = album(1);
        String out = new File(AppLog.getVideosDir(), "clip.mp4_compressed.mp4").getPath();
        // A progress event with a new id inserts a row at the top, titled with the output file
        // name. Its fraction is shown as a percent, so 0.25 shows as 25%. The row's rename button
        // is hidden while it compresses.
        EventBus.getDefault().post(new VideoCompressEvent("7", out, 0.25f));
        AppRun.idle(100);
        assertEquals(2, album.adapter.getItemCount());
        assertEquals("clip.mp4_compressed.mp4", row(album, 0).titleText.getText());
        assertEquals("Compressing 25%", row(album, 0).sizeText.getText());
        assertEquals(View.GONE, row(album, 0).renameButton.getVisibility());
        // Rows are keyed by id: id 7 again updates its row to 50%, while id 8 inserts a new row
        // above it at 10%, giving three rows.
        EventBus.getDefault().post(new VideoCompressEvent("7", out, 0.5f));
        EventBus.getDefault().post(new VideoCompressEvent("8", out + "x", 0.1f));
        AppRun.idle(100);
        assertEquals(3, album.adapter.getItemCount());
        assertEquals("Compressing 10%", row(album, 0).sizeText.getText());
        assertEquals("Compressing 50%", row(album, 1).sizeText.getText());
    }

    @Test
    public void rowTapPlaysThatFile() throws Exception {
        File one = video("one.mp4", 1, 1_000_000L, true);
        File two = video("two.mp4", 2, 2_000_000L, true);
        VideoAlbumFragment album = album(2);
        // two.mp4 is newer, so it sits in row 0 and one.mp4 in row 1.
        for (File file : new File[]{two, one}) {
            row(album, file == two ? 0 : 1).itemView.performClick();
            Intent intent = AppRun.nextStarted(main, PlayerActivity.class);
            // The player is started with the file's name and path as extras.
            assertEquals(file.getName(), intent.getStringExtra("ext_file_name"));
            assertEquals(file.getPath(), intent.getStringExtra("ext_file_path"));
            // The player screen is built from the captured intent and taken through setup, because
            // the tap only queued the start.
            ActivityController<PlayerActivity> screen = Robolectric.buildActivity(PlayerActivity.class, intent).setup();
            PlayerActivity player = screen.get();
            Toolbar toolbar = player.findViewById(R.id.playerToolbar);
            assertEquals(file.getName(), toolbar.getTitle());
            assertEquals(Uri.fromFile(file), player.player.getCurrentMediaItem().localConfiguration.uri);
            assertTrue(player.playerView.getPlayer() == player.player);
            // Waits up to 100 rounds of 20 ms for the player to become ready, then checks its
            // duration against ffprobe to within 100 ms.
            for (int i = 0; i < 100 && player.player.getPlaybackState() != Player.STATE_READY; i++) {
                Thread.sleep(20);
                AppRun.idle(20);
            }
            assertNull(player.player.getPlayerError());
            assertEquals(seconds(file) * 1000, player.player.getDuration(), 100);
            long position = player.player.getCurrentPosition();
            // A position that grows during the wait shows that playback runs, not only that it is
            // prepared.
            for (int i = 0; i < 100 && player.player.getCurrentPosition() <= position; i++) {
                Thread.sleep(20);
                AppRun.idle(20);
            }
            assertTrue(player.player.getCurrentPosition() > position);
            ArrayList<View> back = new ArrayList<>();
            // The back button is found by its Back content description.
            toolbar.findViewsWithText(back, "Back", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
            back.get(0).performClick();
            assertTrue(player.isFinishing());
            // After pause and stop, the activity has cleared its player field and detached the
            // player from its view.
            screen.pause().stop();
            assertNull(player.player);
            assertNull(player.playerView.getPlayer());
        }
        // A row of a compression in progress opens nothing.
        EventBus.getDefault().post(new VideoCompressEvent("1", one.getPath() + "_c.mp4", 0.5f));
        AppRun.idle(100);
        // The progress row is inserted at the top, so row 0 is now the row that is compressing.
        row(album, 0).itemView.performClick();
        assertNull(AppRun.nextStarted(main, PlayerActivity.class));
    }

    @Test
    public void shareOffersTheFileToOtherApps() throws Exception {
        File one = video("one.mp4", 1, 1_000_000L, true);
        File two = video("two.mp4", 1, 2_000_000L, true);
        VideoAlbumFragment album = album(2);
        for (File file : new File[]{two, one}) {
            // Tapping renameButton starts a share chooser. Its send intent carries a content URI
            // of the app's file provider that ends with the file name.
            row(album, file == two ? 0 : 1).renameButton.performClick();
            Intent chooser = shadowOf(main).getNextStartedActivity();
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(Intent.ACTION_SEND, send.getAction());
            assertEquals("video/mp4", send.getType());
            Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
            assertEquals("net.miterex.recorderx.fileProvider", uri.getAuthority());
            assertEquals(file.getName(), uri.getLastPathSegment());
        }
        // A row of a compression in progress shares nothing.
        EventBus.getDefault().post(new VideoCompressEvent("1", one.getPath() + "_c.mp4", 0.5f));
        AppRun.idle(100);
        row(album, 0).renameButton.performClick();
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void renameTakesANewFreeName() throws Exception {
        File one = video("one.mp4", 1, 1_000_000L, true);
        video("two.mp4", 1, 2_000_000L, true);
        VideoAlbumFragment album = album(2);
        // A name of only spaces is refused with a toast.
        rename(album, 1, "  ");
        assertEquals("The name cannot be empty", ShadowToast.getTextOfLatestToast());
        // "two" clashes with two.mp4 once the kept extension is added back, so one.mp4 stays.
        rename(album, 1, "two");
        assertEquals("A file with this name already exists", ShadowToast.getTextOfLatestToast());
        assertTrue(one.exists());
        // The name is offered without its extension, which the rename keeps.
        assertEquals("one", rename(album, 1, "trip"));
        assertFalse(one.exists());
        File renamed = new File(AppLog.getVideosDir(), "trip.mp4");
        // The renamed file is still the same 1 s video, checked by ffprobe and not by its name
        // only.
        assertEquals(1.0, seconds(renamed), 0.1);
        assertEquals("trip", row(album, 1).titleText.getText());
        // Names with spaces are accepted, and the .mp4 extension is kept again.
        assertEquals("trip", rename(album, 1, "Evening ride"));
        assertEquals(1.0, seconds(new File(AppLog.getVideosDir(), "Evening ride.mp4")), 0.1);
        // OK on the offered name leaves the file as it is.
        assertEquals("two", rename(album, 0, null));
        // The folder then holds exactly these two files, sorted by name for a stable comparison.
        assertEquals("[Evening ride.mp4, two.mp4]", new java.util.TreeSet<>(java.util.Arrays.asList(AppLog.getVideosDir().list())).toString());
    }

    @Test
    public void deleteRemovesFileAndRowThenShowsTheEmptyState() throws Exception {
        File one = video("one.mp4", 1, 1_000_000L, true);
        File two = video("two.mp4", 1, 2_000_000L, true);
        VideoAlbumFragment album = album(2);
        // The file is gone right after the menu pick, and the newest row, two.mp4, is removed from
        // the list.
        menu(album, 0, "Delete");
        assertFalse(two.exists());
        assertEquals(1, album.adapter.getItemCount());
        assertEquals("one.mp4", row(album, 0).titleText.getText());
        menu(album, 0, "Delete");
        assertFalse(one.exists());
        assertEquals(0, album.adapter.getItemCount());
        // With no rows left the list is INVISIBLE, not GONE, and the empty-state title shows.
        assertEquals(View.INVISIBLE, album.binding.itemList.getVisibility());
        assertEquals(View.VISIBLE, album.binding.titleText.getVisibility());
    }

    @Test
    public void compressWritesASmallerCopyOnceAndListsIt() throws Exception {
        File clip = video("clip.mp4", 2, 1_000_000L, true);
        VideoAlbumFragment album = album(1);
        menu(album, 0, "Compress");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppRun.idle(100);
        Intent intent = shadowOf(main).getNextStartedService();
        // The service gets the source path and an output path that appends _compressed.mp4 to the
        // source name.
        assertEquals(VideoCompressService.class.getName(), intent.getComponent().getClassName());
        File out = new File(AppLog.getVideosDir(), "clip.mp4_compressed.mp4");
        assertEquals(clip.getPath(), intent.getStringExtra("net.miterex.recorderx.EXTRA_INPUT_VIDEO_PATH"));
        assertEquals(out.getPath(), intent.getStringExtra("net.miterex.recorderx.EXTRA_OUTPUT_VIDEO_PATH"));
        // The service is created and given the intent by hand, so the compression really runs. The
        // loop then waits up to 600 rounds of 50 ms for two rows whose top item has type 1000.
        Robolectric.buildService(VideoCompressService.class, intent).create().startCommand(0, 1);
        for (int i = 0; i < 600 && !(album.adapter.getItemCount() == 2 && album.adapter.items.get(0).type == 1000); i++) {
            Thread.sleep(50);
            AppRun.idle(50);
        }
        // The output keeps the source's 2 s length to within 0.2 s.
        assertEquals(2.0, seconds(out), 0.2);
        // The progress row took every event of the compression.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("EventBus")) {
            assertTrue(item.msg, item.type < android.util.Log.ERROR);
        }
        assertEquals(2, album.adapter.getItemCount());
        assertEquals(out.getName(), row(album, 0).titleText.getText());
        // Row 1 is still the source clip. Compressing it again is refused with a toast and starts
        // no service.
        menu(album, 1, "Compress");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppRun.idle(100);
        assertEquals("This video is already compressed or being compressed", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedService());
    }

    @Test
    public void ratingSheetAsksUntilRated() throws Exception {
        File clip = video("clip.mp4", 1, 1_000_000L, true);
        VideoAlbumFragment album = album(1);
        // The first resume's prompt may run before a slow list has loaded: resume again over the listed video.
        backToTab();
        rate(R.id.aau);
        // After star aau the thanks toast shows and rated is stored as true.
        assertEquals("Thank you for your rating!", ShadowToast.getTextOfLatestToast());
        assertTrue(ApplicationConfig.getBoolean("rated", false));
        // Rated: coming back to the tab asks no more.
        Dialog last = ShadowDialog.getLatestDialog();
        backToTab();
        // Once rated, returning to the tab opens no new dialog: the latest dialog is still the
        // same object.
        assertTrue(last == ShadowDialog.getLatestDialog());
        // Clearing rated brings the sheet back on the next return.
        ApplicationConfig.putBoolean("rated", false);
        backToTab();
        rate(R.id.aas);
        assertEquals("Thank you for your feedback!", ShadowToast.getTextOfLatestToast());
        ApplicationConfig.putBoolean("rated", false);
        backToTab();
        rate(R.id.aav);
        AlertDialog thanks = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(thanks.isShowing());
        thanks.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppRun.idle(100);
        // The thanks dialog's positive button starts a market: URI for this package.
        Intent market = shadowOf(main).getNextStartedActivity();
        assertEquals(Uri.parse("market://details?id=net.miterex.recorderx"), market.getData());
        // An empty album asks nothing.
        ApplicationConfig.putBoolean("rated", false);
        // Deleting the only video and refreshing empties the list; with rated cleared, the prompt
        // still does not show.
        assertTrue(clip.delete());
        EventBus.getDefault().post(new ResultEvent());
        waitRows(album, 0);
        last = ShadowDialog.getLatestDialog();
        backToTab();
        assertTrue(last == ShadowDialog.getLatestDialog());
    }

    /** Taps a star of the rating sheet that is showing; the sheet closes. */
    private static void rate(int star) {
        BottomSheetDialog sheet = (BottomSheetDialog) ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        sheet.findViewById(star).performClick();
        assertFalse(sheet.isShowing());
    }

    /** Goes to the tools tab and back to the videos tab. */
    private void backToTab() {
        // Leaving for the tools tab and coming back resumes the videos tab; the 600 ms idle gives
        // a prompt time to show.
        AppRun.showTab(main, 2);
        AppRun.showTab(main, 0);
        AppRun.idle(600);
    }

    /** Renames a row to {@code name} (null: keeps the offered one); returns the name the dialog offered. */
    private String rename(VideoAlbumFragment album, int position, String name) {
        menu(album, position, "Rename");
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The dialog's EditText is found by a depth-first walk of its decor view.
        android.widget.EditText input = findEditText(dialog.getWindow().getDecorView());
        String offered = input.getText().toString();
        // A null name puts the offered text back, so OK submits the unchanged name.
        input.setText(name == null ? offered : name);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppRun.idle(100);
        return offered;
    }

    /**
     * Depth-first search that returns the first EditText in view order, or null when the tree has
     * none.
     */
    private static android.widget.EditText findEditText(View view) {
        if (view instanceof android.widget.EditText) {
            return (android.widget.EditText) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                android.widget.EditText found = findEditText(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps a row's more button, then the item of that title in the popup menu it shows. */
    private static void menu(VideoAlbumFragment album, int position, String title) {
        row(album, position).deleteButton.performClick();
        AppRun.idle(100);
        // The popup lies outside the activity's view tree, so every window root is searched,
        // starting from the end of the list of root names.
        WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
        String[] names = windows.getViewRootNames();
        for (int n = names.length - 1; n >= 0; n--) {
            ListView list = findList(windows.getRootView(names[n]));
            if (list != null) {
                ListAdapter adapter = list.getAdapter();
                for (int i = 0; i < adapter.getCount(); i++) {
                    // Each adapter item is a MenuItem; the first whose title matches is clicked
                    // with its view, position and id, and the method returns.
                    if (title.equals(String.valueOf(((android.view.MenuItem) adapter.getItem(i)).getTitle()))) {
                        list.performItemClick(list.getChildAt(i), i, adapter.getItemId(i));
                        AppRun.idle(100);
                        return;
                    }
                }
            }
        }
        // Reached only when no window holds a list with an item of that title.
        throw new AssertionError("no menu item " + title);
    }

    /**
     * The same depth-first walk as findEditText, looking for the first ListView.
     */
    private static ListView findList(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                ListView found = findList(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Starts the app, shows the videos tab and waits for its list of {@code rows} rows. */
    private VideoAlbumFragment album(int rows) throws Exception {
        main = AppRun.startMain();
        VideoAlbumFragment album = AppRun.showTab(main, 0);
        waitRows(album, rows);
        // Forget what the start opened (the guide, the recorder's service).
        while (shadowOf(main).getNextStartedActivity() != null || shadowOf(main).getNextStartedService() != null) {
            AppRun.idle(0);
        }
        return album;
    }

    private static void waitRows(VideoAlbumFragment album, int rows) throws InterruptedException {
        // Gives the list up to 100 rounds of 20 ms sleep and 50 ms idle to reach the count, then
        // fails if it has not. The last idle lets the bound rows settle.
        for (int i = 0; i < 100 && album.adapter.getItemCount() != rows; i++) {
            Thread.sleep(20);
            AppRun.idle(50);
        }
        assertEquals(rows, album.adapter.getItemCount());
        AppRun.idle(100);
    }

    private static VideoAdapter.VideoViewHolder row(VideoAlbumFragment album, int position) {
        // A measure and layout pass at 1080 by 1920 makes the RecyclerView bind its visible rows.
        // Without it, findViewHolderForAdapterPosition finds no holder.
        album.binding.itemList.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        album.binding.itemList.layout(0, 0, 1080, 1920);
        VideoAdapter.VideoViewHolder holder =
                (VideoAdapter.VideoViewHolder) album.binding.itemList.findViewHolderForAdapterPosition(position);
        // Only rows that fit in the laid-out height can be found this way.
        assertNotNull("no row " + position, holder);
        return holder;
    }

    /**
     * Makes a test video of some seconds in the app's videos folder; when {@code readable}, the media framework
     * reports its duration as ffprobe measures it.
     */
    private static File video(String name, int seconds, long modified, boolean readable) throws Exception {
        File file = new File(AppLog.getVideosDir(), name);
        // lavfi testsrc generates a 160 by 120 pattern at 10 frames a second for the given
        // seconds; -nostdin keeps ffmpeg from reading input.
        Process ffmpeg = new ProcessBuilder("ffmpeg", "-nostdin", "-v", "error", "-f", "lavfi", "-i",
                "testsrc=size=160x120:rate=10", "-t", String.valueOf(seconds), "-pix_fmt", "yuv420p", file.getPath())
                .redirectErrorStream(true).start();
        // Error output is merged into standard output, and the exit code must be 0.
        assertEquals(0, ffmpeg.waitFor());
        // The last-modified time sets the album's newest-first order that the tests rely on.
        assertTrue(file.setLastModified(modified));
        if (readable) {
            // The duration is registered in ms for the file's URI data source, so a 2.0 s probe
            // gives "2000". An unreadable file gets no entry and shows as unknown.
            ShadowMediaMetadataRetriever.addMetadata(
                    DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.fromFile(file)),
                    MediaMetadataRetriever.METADATA_KEY_DURATION, String.valueOf(Math.round(seconds(file) * 1000)));
        }
        return file;
    }

    private static double seconds(File file) throws Exception {
        // format=duration with csv=p=0 prints only the number of seconds on one line, which
        // parseDouble reads.
        Process ffprobe = new ProcessBuilder("ffprobe", "-v", "error", "-show_entries", "format=duration", "-of",
                "csv=p=0", file.getPath()).start();
        String line = new BufferedReader(new InputStreamReader(ffprobe.getInputStream())).readLine();
        assertEquals(0, ffprobe.waitFor());
        return Double.parseDouble(line.trim());
    }
}
