/*
 * Runs the long and wide image stitchers from the tools tab and checks the pixels of the file each
 * one saves. pick goes from the main screen through the stitch panel's chooser and the picker's
 * launch, answers with the given PNGs and returns the stitch screen's intent, or null when the
 * main screen starts none. Each test then opens that screen, waits for its pages to load, drags
 * one page's end bar with drag, and save presses Save, waits for the screen to finish and finds
 * the written _stitched.png. The expected sizes come from the trimmed first page and the second
 * page scaled to its width or height.
 */
package net.miterex.recorderx.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import app.settings.MediaPickFragment;
import app.storage.AppLog;

import java.io.File;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.ArrayList;

import model.ImageItem;
import net.miterex.recorderx.AppRun;
import net.miterex.recorderx.R;
import net.miterex.recorderx.view.LongImageRecyclerView;
import net.miterex.recorderx.view.WideImageRecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import picker.PickerOptions;

/** Stitch images from the tools tab into one long or one wide image, trimmed on the screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StitchImagesTest {

    /**
     * Created by the first pick and reused, so a test's second pick goes through the same main
     * screen.
     */
    private MainTabActivity main;

    @Test
    public void longStitchStacksTheTrimmedPagesAtOneWidth() throws Exception {
        // Red 300x200 and blue 600x300 become the pages; the 20x20 green image is there to be left
        // out.
        File red = image("red.png", 300, 200, Color.RED);
        File blue = image("blue.png", 600, 300, Color.BLUE);
        File tiny = image("tiny.png", 20, 20, Color.GREEN);
        // The picker's minimum of two: one image opens nothing.
        assertNull(pick(0, red));
        Intent intent = pick(0, red, blue, tiny);
        StitchLongImageActivity screen = AppRun.open(StitchLongImageActivity.class, intent);
        // The screen builds its adapter asynchronously; up to 200 rounds are allowed.
        for (int i = 0; i < 200 && screen.adapter == null; i++) {
            Thread.sleep(20);
            AppRun.idle(20);
        }
        AppRun.idle(500);
        // The tiny image is dropped with a toast of string pe, leaving two pages.
        assertEquals(screen.getString(R.string.pe), toastText());
        assertEquals(2, screen.pages.size());

        // Drag the first page's bottom line from 200 up to 150.
        LongImageRecyclerView.RowHolder row = (LongImageRecyclerView.RowHolder) screen.binding.pageList.findViewHolderForAdapterPosition(0);
        // The bar is the vertical seek bar, so 150 is the touch's x and 190 to 126 its y travel.
        drag(row.secondaryHolder.view, 150, 190, 126);
        File out = save(screen);

        Bitmap stitched = BitmapFactory.decodeFile(out.getPath());
        // 150 rows of the red page, then the blue page scaled from 600 to 300 wide: 150 rows.
        assertEquals(300, stitched.getWidth());
        assertEquals(300, stitched.getHeight());
        // The probes sit a row either side of the join between rows 149 and 150; the last pixel
        // shows blue reaches the bottom.
        assertEquals(Color.RED, stitched.getPixel(150, 148));
        assertEquals(Color.BLUE, stitched.getPixel(150, 151));
        assertEquals(Color.BLUE, stitched.getPixel(299, 299));
    }

    @Test
    public void wideStitchPutsTheTrimmedPagesSideBySideAtOneHeight() throws Exception {
        // Red 200x300 and blue 300x600: the long test's shapes turned on their side.
        File red = image("red.png", 200, 300, Color.RED);
        File blue = image("blue.png", 300, 600, Color.BLUE);
        assertNull(pick(1, blue));
        StitchWideImageActivity screen = AppRun.open(StitchWideImageActivity.class, pick(1, red, blue));
        // Also waits for the first page's width, which is filled in after the adapter appears.
        for (int i = 0; i < 200 && (screen.adapter == null || screen.pages.get(0).width == 0); i++) {
            Thread.sleep(20);
            AppRun.idle(20);
        }
        AppRun.idle(500);
        assertEquals(200, screen.pages.get(0).width);

        // Drag the first page's right line from 200 to 150.
        WideImageRecyclerView.PairViewHolder pair = (WideImageRecyclerView.PairViewHolder) screen.binding.pageList.findViewHolderForAdapterPosition(0);
        // The right item is not the long seek bar, so drag moves along x, 190 to 126, at y 100.
        drag(pair.rightItem.itemView, 100, 190, 126);
        File out = save(screen);

        Bitmap stitched = BitmapFactory.decodeFile(out.getPath());
        // 150 columns of the red page, then the blue page scaled from 600 to 300 high: 150 columns.
        assertEquals(300, stitched.getWidth());
        assertEquals(300, stitched.getHeight());
        // Columns 148 and 151 straddle the join at column 150.
        assertEquals(Color.RED, stitched.getPixel(148, 150));
        assertEquals(Color.BLUE, stitched.getPixel(151, 150));
        assertEquals(Color.BLUE, stitched.getPixel(299, 299));
    }

    private static File image(String name, int width, int height, int color) throws Exception {
        // A solid-color PNG of the given size in the app's images folder.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        File file = new File(AppLog.getImagesDir(), name);
        try (OutputStream out = Files.newOutputStream(file.toPath())) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** From the app's start: tools tab, the stitch panel, long (0) or wide (1), the picker's answer; the screen it opens, if any. */
    private Intent pick(int choice, File... images) throws Exception {
        if (main == null) {
            main = AppRun.startMain();
        }
        MediaPickFragment tools = AppRun.showTab(main, 2);
        tools.binding.fifthPanel.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, choice, choice);
        AppRun.idle(100);
        ShadowActivity.IntentForResult launch = shadowOf(main).getNextStartedActivityForResult();
        PickerOptions sent = (PickerOptions) launch.intent.getSerializableExtra(PickerOptions.EXTRA_OPTIONS);
        // Both stitchers ask the picker for media type 1 and at least two files.
        assertEquals(1, sent.mediaType);
        assertEquals(2, sent.minCount);
        ArrayList<String> paths = new ArrayList<>();
        ArrayList<String> types = new ArrayList<>();
        for (File image : images) {
            paths.add(image.getPath());
            types.add("image/png");
        }
        shadowOf(main).receiveResult(launch.intent, Activity.RESULT_OK, new Intent()
                .putStringArrayListExtra(PickerOptions.EXTRA_PATHS, paths)
                .putStringArrayListExtra(PickerOptions.EXTRA_MIME_TYPES, types));
        AppRun.idle(100);
        // With a single image the main screen starts no stitch screen, so next is null and the
        // path check is skipped.
        Intent next = AppRun.nextStarted(main, choice == 0 ? StitchLongImageActivity.class : StitchWideImageActivity.class);
        if (next != null) {
            // The paths go on unchanged, in pick order.
            assertEquals(paths, next.getStringArrayListExtra("image_paths"));
        }
        return next;
    }

    /** A finger that takes the end line at {@code from} and moves it to {@code to} (the bar puts the line 24 px inside). */
    private static void drag(View bar, int across, int from, int to) {
        // The long stitcher's seek bar is vertical: across is x and the travel is y; any other bar
        // swaps them.
        boolean vertical = bar instanceof net.miterex.recorderx.view.StitchLongImageSeekBar;
        long time = SystemClock.uptimeMillis();
        // Down at from, then a move and an up at to, all stamped with one time.
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        int[] at = {from, to, to};
        for (int i = 0; i < 3; i++) {
            MotionEvent event = vertical
                    ? MotionEvent.obtain(time, time, actions[i], across, at[i], 0)
                    : MotionEvent.obtain(time, time, actions[i], at[i], across, 0);
            bar.dispatchTouchEvent(event);
            // Each event is recycled once dispatched.
            event.recycle();
        }
    }

    /** Taps Save, waits until the screen closes and returns the stitched file, which the image album lists. */
    private static File save(Activity screen) throws Exception {
        // clickMenuItem returns false when the menu has no such item.
        assertTrue(shadowOf(screen).clickMenuItem(R.id.stitch_save));
        for (int i = 0; i < 300 && !screen.isFinishing(); i++) {
            Thread.sleep(20);
            AppRun.idle(20);
        }
        assertTrue(screen.isFinishing());
        File out = null;
        // When several names match, the last one in the listing wins.
        for (File file : AppLog.getImagesDir().listFiles()) {
            if (file.getName().endsWith("_stitched.png")) {
                out = file;
            }
        }
        assertNotNull(out);
        boolean listed = false;
        // The new file must also appear among AppLog's entries, the list the image album shows.
        for (ImageItem item : AppLog.getEntries()) {
            listed |= out.getPath().equals(item.path);
        }
        assertTrue(listed);
        return out;
    }

    private static String toastText() {
        android.widget.Toast toast = ShadowToast.getLatestToast();
        // A toast with a custom view has its text read from the view tree, a plain toast's text is
        // read directly, and no toast gives null.
        return toast == null ? null : toast.getView() == null ? ShadowToast.getTextOfLatestToast() : text(toast.getView());
    }

    private static String text(View view) {
        // Depth-first: the first TextView with nonempty text wins; null if none is found.
        if (view instanceof android.widget.TextView) {
            return ((android.widget.TextView) view).getText().toString();
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                String found = text(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null && !found.isEmpty()) {
                    return found;
                }
            }
        }
        return null;
    }
}
