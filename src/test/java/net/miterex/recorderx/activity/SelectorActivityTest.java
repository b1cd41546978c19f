/*
 * Checks the file picker the tools tab opens: which app files it lists for each tool, how
 * checking, the picked list and the other sources (the system file manager and the gallery
 * library) change the selection, and which tool screen receives the result. start opens the main
 * screen on the tools tab; pick taps a panel, optionally a chooser row, and opens the picker from
 * the launch intent it stores in the launch field. answer then returns the finished picker's
 * result to the main screen for that same launch and reports the tool screen started. Test files
 * get set modified times so their order in the grid is known, and native graphics mode is on
 * because the helpers encode real PNG bitmaps.
 */
package net.miterex.recorderx.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.arthenica.ffmpegkit.FFmpegKit;
import com.arthenica.ffmpegkit.ReturnCode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.settings.MediaPickFragment;
import app.storage.AppLog;
import model.RecordItem;
import net.miterex.recorderx.AppRun;
import net.miterex.recorderx.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.shadows.ShadowToast;

import picker.PickerOptions;

/** J2, S1, S2: the picker lists the app's files, keeps the picked ones and hands them to the tool's screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SelectorActivityTest {
    private MainTabActivity main;
    private MediaPickFragment tools;
    /**
     * Launch intent of the most recent pick; answer sends the picker's result back against it, so
     * each answer must follow its own pick.
     */
    private Intent launch;

    @Test
    public void mergePickListsVideosOnlyRefusesOneAndHandsTwoOn() throws Exception {
        start();
        File first = video("first.mp4", 3000);
        File second = video("second.mp4", 2000);
        // An image is made so the video-only listing has something to leave out.
        image("shot.png", Color.RED, 1000);
        // Metadata 61000 is registered for the first clip only; its cell shows 01:01, while the
        // second, with none, shows unknown.
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(main, Uri.fromFile(first)), 9, "61000");

        SelectorActivity picker = pick(tools.binding.thirdPanel, -1);
        // Only the two videos, first (modified later) before second.
        assertEquals(Arrays.asList(first.getPath(), second.getPath()), paths(picker.adapter.items));
        assertEquals("01:01", ((TextView) cell(picker.binding.primaryList, 0).findViewById(R.id.a_r)).getText().toString());
        assertEquals("unknown", ((TextView) cell(picker.binding.primaryList, 1).findViewById(R.id.a_r)).getText().toString());
        // Tapping the cell itself previews the clip in the player rather than checking it.
        cell(picker.binding.primaryList, 1).performClick();
        assertEquals(second.getPath(), AppRun.nextStarted(picker, PlayerActivity.class).getStringExtra("ext_file_path"));
        // check toggles: the second tap on cell 1 unchecks it, leaving only first picked.
        check(picker, 0);
        check(picker, 1);
        check(picker, 1);
        assertEquals(Arrays.asList(first.getPath()), paths(picker.fileAdapter.items));
        // One file is below the minimum of two, so the action button is disabled, yet a tap still
        // reaches it and shows the range toast without finishing.
        assertFalse(picker.binding.actionButton.isEnabled());
        picker.binding.actionButton.performClick();
        assertEquals("Pick 2 to 10 files", ShadowToast.getTextOfLatestToast());
        assertFalse(picker.isFinishing());

        // The same clip again, from Android's file manager: it joins the picked files and is checked in the grid.
        picker.binding.titleText.performClick();
        // The title opens the system picker for a result, filtered to video MIME types.
        Intent files = shadowOf(picker).getNextStartedActivityForResult().intent;
        assertEquals("video/*", files.getType());
        shadowOf(picker).receiveResult(files, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(second)));
        // The returned clip is already in the grid, so it joins the picked list and its grid cell
        // at index 1 becomes checked.
        waitUntil(() -> picker.fileAdapter.getItemCount() == 2);
        AppRun.idle(200);
        assertTrue(picker.adapter.items.get(1).selected);
        assertEquals("2 picked (2 to 10)", picker.binding.footerText.getText().toString());
        picker.binding.actionButton.performClick();
        // The handed-on order follows the picked list, with each path's MIME type in a parallel
        // list.
        Intent merge = answer(picker, MergeVideoActivity.class);
        assertEquals(Arrays.asList(first.getPath(), second.getPath()), merge.getStringArrayListExtra("VIDEO_PATHS"));
        assertEquals(Arrays.asList("video/mp4", "video/mp4"), merge.getStringArrayListExtra("VIDEO_MIMETYPES"));
    }

    @Test
    public void eachToolScreenGetsThePickedFiles() throws Exception {
        start();
        // Modified times 4000, 3000, 2000 and 1000 put the newest first in each grid, which the
        // cell indexes below rely on.
        File clip = video("clip.mp4", 4000);
        File gif = new File(AppLog.getImagesDir(), "anim.gif");
        // The GIF is made by ffmpeg from one second of test pattern.
        assertTrue(ReturnCode.isSuccess(FFmpegKit.execute("-f lavfi -i testsrc=size=64x48:rate=5 -t 1 " + gif.getPath()).returnCode));
        gif.setLastModified(3000);
        File red = image("red.png", Color.RED, 2000);
        File blue = image("blue.png", Color.BLUE, 1000);

        assertEquals(clip.getPath(), answer(pickChecked(tools.binding.secondPanel, -1, 0), CutVideoActivity.class)
                .getStringExtra("video_path"));
        // The sixth panel's chooser: row 0 turns a video into a GIF, row 1 a GIF into a video.
        assertEquals(clip.getPath(), answer(pickChecked(tools.binding.sixthPanel, 0, 0), VideoToGifActivity.class)
                .getStringExtra("video_path"));
        // GIF to video lists the GIF alone; the photo editor and the stitchers list no GIF.
        assertEquals(gif.getPath(), answer(pickChecked(tools.binding.sixthPanel, 1, 0), GifToVideoActivity.class)
                .getStringExtra("gif_path"));
        assertEquals(red.getPath(), answer(pickChecked(tools.binding.fourthPanel, -1, 0), com.garnevio.photo.editor.PhotoEditorActivity.class)
                .getStringExtra("PARAM_PHOTO_PATH"));
        // Long stitch checked 0 then 1 gives red, blue; wide stitch checked 1 then 0 gives blue,
        // red, so the order of checking sets the order handed on.
        assertEquals(Arrays.asList(red.getPath(), blue.getPath()), answer(pickChecked(tools.binding.fifthPanel, 0, 0, 1),
                StitchLongImageActivity.class).getStringArrayListExtra("image_paths"));
        assertEquals(Arrays.asList(blue.getPath(), red.getPath()), answer(pickChecked(tools.binding.fifthPanel, 1, 1, 0),
                StitchWideImageActivity.class).getStringArrayListExtra("image_paths"));
        // The compress-images screen is only checked for being started; the picked images are read
        // from its static pendingImages list.
        assertNotNull(answer(pickChecked(tools.binding.firstPanel, 1, 0, 1), CompressImageOptionsActivity.class));
        assertEquals(Arrays.asList(red.getName(), blue.getName()), names(CompressImageOptionsActivity.pendingImages));
        // The media framework tells the compress callback the clip's facts.
        DataSource source = DataSource.toDataSource(main, Uri.fromFile(clip));
        // Four key/value pairs are registered for the clip's Uri before the compress-video pick;
        // the width read back is the 160 given among them.
        String[][] facts = {{"9", "1000"}, {"18", "160"}, {"19", "120"}, {"20", "60000"}};
        for (String[] fact : facts) {
            ShadowMediaMetadataRetriever.addMetadata(source, Integer.parseInt(fact[0]), fact[1]);
        }
        assertNotNull(answer(pickChecked(tools.binding.firstPanel, 0, 0), CompressVideoOptionsActivity.class));
        // selectedVideos is static, so it still holds what the callback stored after the pick.
        assertEquals(160, ((app.actions.VideoItem) CompressVideoOptionsActivity.selectedVideos.get(0)).info.width);
    }

    @Test
    public void pickedListPlaysAndDeletesAndOtherSourcesAddFiles() throws Exception {
        start();
        File shot = image("shot.png", Color.GREEN, 1000);
        // These files live in the cache folder, outside the app's images folder, so they come in
        // only through the file manager and gallery routes below.
        File outside = new File(main.getCacheDir(), "outside.png");
        writePng(outside, Color.YELLOW);
        File fromGallery = new File(main.getCacheDir(), "gallery.png");
        writePng(fromGallery, Color.CYAN);

        // Fifth panel, chooser row 0: the long stitch.
        SelectorActivity picker = pick(tools.binding.fifthPanel, 0);
        // A grid cell shows its image; the picked file's thumbnail shows it too, and delete unchecks the cell.
        cell(picker.binding.primaryList, 0).performClick();
        Intent view = shadowOf(picker).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("image/*", view.getType());
        check(picker, 0);
        AppRun.idle(200);
        // The picked list is the secondary list; its sb view previews the file and its qs view
        // removes it.
        cell(picker.binding.secondaryList, 0).findViewById(R.id.sb).performClick();
        assertEquals(Intent.ACTION_VIEW, shadowOf(picker).getNextStartedActivity().getAction());
        cell(picker.binding.secondaryList, 0).findViewById(R.id.qs).performClick();
        AppRun.idle(200);
        assertEquals(0, picker.fileAdapter.getItemCount());
        assertFalse(picker.adapter.items.get(0).selected);

        // Android's file manager answers with a file of its own, the gallery with another.
        picker.binding.titleText.performClick();
        Intent files = shadowOf(picker).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, files.getAction());
        assertEquals("image/*", files.getType());
        shadowOf(picker).receiveResult(files, Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(outside)));
        // A longer idle lets the returned file land in the picked list before the gallery step.
        AppRun.idle(700);
        picker.binding.subtitleText.performClick();
        assertEquals("com.luck.picture.lib.basic.PictureSelectorSupporterActivity",
                shadowOf(picker).getNextStartedActivity().getComponent().getClassName());
        com.luck.picture.lib.entity.LocalMedia media = new com.luck.picture.lib.entity.LocalMedia();
        media.setRealPath(fromGallery.getPath());
        media.setMimeType("image/png");
        // Instead of driving that library's screen, the test calls the result listener in its
        // shared selector config with one LocalMedia for the gallery file.
        com.luck.picture.lib.config.SelectorProviders.getInstance().getSelectorConfig().onResultCallListener
                .onResult(new ArrayList<>(Arrays.asList(media)));
        AppRun.idle(200);
        // The file manager's file comes first and the gallery's second, in the order they arrived.
        assertEquals(Arrays.asList(outside.getPath(), fromGallery.getPath()), paths(picker.fileAdapter.items));

        picker.binding.actionButton.performClick();
        assertEquals(Arrays.asList(outside.getPath(), fromGallery.getPath()),
                answer(picker, StitchLongImageActivity.class).getStringArrayListExtra("image_paths"));
    }

    @Test
    public void emptyPickerHelpsAndClosingHandsNothingOn() throws Exception {
        start();
        SelectorActivity picker = pick(tools.binding.secondPanel, -1);
        // No files were made, so the picker shows its empty state.
        assertEmptyWhereTheGridIs(picker);
        picker.findViewById(R.id.selector_help).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // qk is the help dialog's button that dismisses it.
        ShadowDialog.getLatestDialog().findViewById(R.id.qk).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        picker.findViewById(R.id.selector_settings).performClick();
        assertEquals(android.provider.Settings.ACTION_SETTINGS, shadowOf(picker).getNextStartedActivity().getAction());

        picker.findViewById(R.id.selector_close).performClick();
        // Closing hands no pick on, so the main screen starts no cut screen.
        assertNull(answer(picker, CutVideoActivity.class));
        picker = pick(tools.binding.fourthPanel, -1);
        assertEmptyWhereTheGridIs(picker);
        // Every image button in the toolbar is pressed, its navigation button among them; none may
        // start the photo editor.
        for (int i = 0; i < picker.binding.toolbar.getChildCount(); i++) {
            if (picker.binding.toolbar.getChildAt(i) instanceof android.widget.ImageButton) {
                picker.binding.toolbar.getChildAt(i).performClick();
            }
        }
        assertNull(answer(picker, com.garnevio.photo.editor.PhotoEditorActivity.class));
    }

    /** The empty state shows on screen, in the place of the (invisible) grid. */
    private static void assertEmptyWhereTheGridIs(SelectorActivity picker) {
        View empty = picker.binding.contentBinding.root;
        View grid = picker.binding.primaryList;
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals(View.INVISIBLE, grid.getVisibility());
        int[] at = new int[2];
        int[] gridAt = new int[2];
        empty.getLocationInWindow(at);
        grid.getLocationInWindow(gridAt);
        // Location and height are compared as one string, so a failure message shows both views'
        // positions side by side.
        assertEquals(Arrays.toString(gridAt) + " " + grid.getHeight(), Arrays.toString(at) + " " + empty.getHeight());
        // A nonzero height rules out an empty state collapsed to nothing at the grid's spot.
        assertTrue(empty.getHeight() > 0);
    }

    private void start() throws Exception {
        main = AppRun.startMain();
        tools = AppRun.showTab(main, 2);
    }

    /** Taps a panel (and a chooser row), opens the picker it starts and waits for its list. */
    private SelectorActivity pick(View panel, int row) throws Exception {
        panel.performClick();
        AppRun.idle(100);
        // A negative row means the panel opens the picker directly; otherwise it shows a chooser
        // dialog whose row is tapped.
        if (row >= 0) {
            ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, row, row);
        }
        // Stored in the launch field for answer.
        launch = AppRun.nextStarted(main, SelectorActivity.class);
        SelectorActivity picker = AppRun.open(SelectorActivity.class, launch);
        // Ready when the grid has items or, with no matching files, the empty view shows.
        waitUntil(() -> picker.adapter.getItemCount() > 0 || picker.binding.contentBinding.root.getVisibility() == View.VISIBLE);
        return picker;
    }

    /**
     * Checks the cells in the given order, then taps the action button, which finishes the picker
     * when the count fits.
     */
    private SelectorActivity pickChecked(View panel, int row, int... cells) throws Exception {
        SelectorActivity picker = pick(panel, row);
        for (int cell : cells) {
            check(picker, cell);
        }
        picker.binding.actionButton.performClick();
        return picker;
    }

    /** Hands the picker's result back to the main screen and returns the tool screen its callback started. */
    private Intent answer(SelectorActivity picker, Class<? extends Activity> tool) {
        assertTrue(picker.isFinishing());
        // The picker's result code and data are replayed on the main screen as the answer to
        // launch.
        shadowOf(main).receiveResult(launch, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        AppRun.idle(200);
        // Null when the callback started no screen of that class.
        return AppRun.nextStarted(main, tool);
    }

    private static void check(SelectorActivity picker, int position) {
        // qg is the check control in a grid cell; each tap toggles it.
        cell(picker.binding.primaryList, position).findViewById(R.id.qg).performClick();
    }

    /**
     * Idling first lets the list bind the holder; an unbound position gives null and this line
     * would throw.
     */
    private static View cell(RecyclerView list, int position) {
        AppRun.idle(100);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static List<String> paths(List<?> items) {
        List<String> paths = new ArrayList<>();
        for (Object item : items) {
            // Both the grid's and the picked list's items are read as RecordItem.
            paths.add(((RecordItem) item).path());
        }
        return paths;
    }

    private static List<String> names(List<?> images) {
        List<String> names = new ArrayList<>();
        for (Object image : images) {
            names.add(((app.actions.CompressImage) image).name);
        }
        return names;
    }

    private static File video(String name, long modified) {
        File file = new File(AppLog.getVideosDir(), name);
        // One second of 160x120 test pattern; the path is not quoted, so names here must not
        // contain spaces.
        assertTrue(ReturnCode.isSuccess(FFmpegKit.execute("-f lavfi -i testsrc=size=160x120:rate=10 -t 1 -pix_fmt yuv420p "
                + file.getPath()).returnCode));
        // The modified time sets the file's place in the grid's order.
        file.setLastModified(modified);
        return file;
    }

    private static File image(String name, int color, long modified) throws Exception {
        File file = new File(AppLog.getImagesDir(), name);
        writePng(file, color);
        file.setLastModified(modified);
        return file;
    }

    private static void writePng(File file, int color) throws Exception {
        // A 64x48 bitmap of one color; the encode must succeed or the test fails.
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            assertTrue(bitmap.compress(Bitmap.CompressFormat.PNG, 100, out));
        }
    }

    private static void waitUntil(BooleanSupplier done) throws InterruptedException {
        // At most 200 rounds of an idle step and a 20 ms sleep before the final assertion fails.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            AppRun.idle(100);
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }
}
