/*
 * Test helpers that write two-colour PNG photos to disk, open the photo editor the way a user does
 * from the main screen's tools tab, and then drive the editor through real clicks and touch
 * events. answerPicker catches the picker request that the tools tab starts, answers it with the
 * given paths and returns the intent for the editor, which openEditor then launches. tapTool, drag
 * and applyBrightness work on an open editor, and waitFor gives queued and background work time to
 * finish before a test asserts. newest and currentGrid find the results a test inspects.
 */
package com.garnevio.photo.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.settings.MediaPickFragment;
import app.storage.AppLog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import net.miterex.recorderx.AppRun;
import net.miterex.recorderx.R;
import net.miterex.recorderx.activity.MainTabActivity;

import org.robolectric.shadows.ShadowActivity;

import picker.PickerOptions;

/** Test helper: opens the photo editor from the tools tab as a user does, and drives its controls. */
final class EditorRun {
    private EditorRun() {
    }

    /** A photo in the images folder: red left half, blue right half. */
    static String photo(String name, int width, int height) throws Exception {
        return photo(name, width, height, Color.RED, Color.BLUE);
    }

    /** A photo in the images folder: {@code left} on its left half, {@code right} on its right half. */
    static String photo(String name, int width, int height, int left, int right) throws Exception {
        // The whole bitmap is filled with the right colour first, then columns 0 to width/2 - 1
        // are painted with the left colour; for width 200 that is columns 0–99 left and 100–199
        // right, and an odd width gives the extra middle column to the right colour.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(right);
        for (int x = 0; x < width / 2; x++) {
            for (int y = 0; y < height; y++) {
                bitmap.setPixel(x, y, left);
            }
        }
        File file = AppLog.fileFor(name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the two colours read back exactly when the editor decodes the
            // file.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }

    /** Taps the tools tab's edit-photo panel, answers the picker with {@code path}, and opens the editor. */
    static PhotoEditorActivity openEditor(MainTabActivity main, String path) {
        // The single path goes into an ArrayList because the picker's answer carries its paths
        // with putStringArrayListExtra.
        Intent intent = answerPicker(main, new ArrayList<>(Arrays.asList(path)));
        assertEquals(path, intent.getStringExtra("PARAM_PHOTO_PATH"));
        return AppRun.open(PhotoEditorActivity.class, intent);
    }

    /**
     * Shows tab index 2, clicks its fourth panel, and checks that the request it started targets
     * the selector with media type 1. It answers RESULT_OK with the paths and one "image/png" type
     * per path, so both lists have the same length. It returns the next PhotoEditorActivity
     * intent, which the tests expect to be null when the list is empty.
     */
    static Intent answerPicker(MainTabActivity main, ArrayList<String> paths) {
        MediaPickFragment tools = AppRun.showTab(main, 2);
        tools.binding.fourthPanel.performClick();
        ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        assertEquals("net.miterex.recorderx.activity.SelectorActivity", request.intent.getComponent().getClassName());
        PickerOptions options = (PickerOptions) request.intent.getSerializableExtra(PickerOptions.EXTRA_OPTIONS);
        assertEquals(1, options.mediaType);
        ArrayList<String> types = new ArrayList<>();
        for (String ignored : paths) {
            types.add("image/png");
        }
        Intent data = new Intent().putStringArrayListExtra(PickerOptions.EXTRA_PATHS, paths)
                .putStringArrayListExtra(PickerOptions.EXTRA_MIME_TYPES, types);
        shadowOf(main).receiveResult(request.intent, Activity.RESULT_OK, data);
        // Lets the main looper handle the result before the started intent is looked up.
        AppRun.idle(100);
        return AppRun.nextStarted(main, PhotoEditorActivity.class);
    }

    static void tapTool(PhotoEditorActivity editor, int code) {
        RecyclerView list = editor.binding.stickerList;
        // A tool is matched on index 2 of its TOOLS row. The list is scrolled first so that a view
        // holder is bound for that position before it is looked up. An unknown code fails the test
        // with an AssertionError.
        for (int i = 0; i < EditorToolAdapter.TOOLS.length; i++) {
            if (EditorToolAdapter.TOOLS[i][2] == code) {
                list.scrollToPosition(i);
                AppRun.idle(100);
                list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.ur).performClick();
                AppRun.idle(500);
                return;
            }
        }
        throw new AssertionError("no tool " + code);
    }

    /** Opens adjust, raises the brightness by {@code steps} and applies it as the new photo. */
    static void applyBrightness(PhotoEditorActivity editor, int steps) throws Exception {
        // The size before the edit lets the wait below end when exactly one history entry has been
        // added, which marks that the apply has finished.
        int edits = editor.binding.stickerView.history.size();
        tapTool(editor, 4);
        drag(editor.filterController.seekBar, steps);
        editor.findViewById(R.id.ob).performClick();
        waitFor(() -> editor.binding.stickerView.history.size() == edits + 1);
        AppRun.idle(500);
    }

    /** Drags the ruler, raising its value by about {@code steps} (lowering it when negative). */
    static void drag(View ruler, int steps) {
        // Each step moves the touch 20 px to the left for positive steps and to the right for
        // negative ones. For steps 10 the touch goes down at 1000, moves 980, 960 … 800 and lifts
        // at 800; for -3 it moves 1020, 1040, 1060 and lifts at 1060; for 0 it lifts where it went
        // down.
        int sign = steps < 0 ? -1 : 1;
        ruler.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, 1000));
        for (int i = 1; i <= steps * sign; i++) {
            ruler.dispatchTouchEvent(event(MotionEvent.ACTION_MOVE, 1000 - sign * i * 20));
        }
        ruler.dispatchTouchEvent(event(MotionEvent.ACTION_UP, 1000 - steps * 20));
    }

    static MotionEvent event(int action, float x) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are both "now"; y is fixed at 10 and the meta state is 0.
        return MotionEvent.obtain(now, now, action, x, 10, 0);
    }

    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // The condition is checked once before any waiting. Each of up to 300 rounds idles the
        // looper and also sleeps 20 ms of real time for background threads, so at most about 6 s
        // is slept before the assertion fails.
        boolean met = condition.getAsBoolean();
        for (int i = 0; i < 300 && !met; i++) {
            AppRun.idle(50);
            Thread.sleep(20);
            met = condition.getAsBoolean();
        }
        assertTrue(met);
    }

    static File newest(File dir) {
        File newest = null;
        for (File file : dir.listFiles()) {
            // Only names that begin with "Photo_" count, and the greatest name wins in string
            // order. The result is null when no name matches.
            if (file.getName().startsWith("Photo_") && (newest == null || file.getName().compareTo(newest.getName()) > 0)) {
                newest = file;
            }
        }
        return newest;
    }

    /** Taps a row of a list, on its tappable row view when it has one. */
    static void tapRow(RecyclerView list, int row) {
        list.scrollToPosition(row);
        AppRun.idle(100);
        View item = list.findViewHolderForAdapterPosition(row).itemView;
        // Rows that have an R.id.ur child are tapped on that child; other rows are tapped on the
        // whole item view.
        View tappable = item.findViewById(R.id.ur);
        (tappable != null ? tappable : item).performClick();
        AppRun.idle(300);
    }

    /** The sticker grid of the page the sticker panel shows. */
    static RecyclerView currentGrid(ViewPager pager) {
        // The pager can hold more than one page as children. The first child whose a2m grid has an
        // adapter and laid-out children is taken as the grid that is shown.
        for (int i = 0; i < pager.getChildCount(); i++) {
            RecyclerView grid = pager.getChildAt(i).findViewById(R.id.a2m);
            if (grid != null && grid.getAdapter() != null && grid.getChildCount() > 0) {
                return grid;
            }
        }
        throw new AssertionError("no sticker grid shown");
    }
}
