/*
 * Robolectric tests of the photo editor in native graphics mode, so bitmap operations produce real
 * pixels that the tests can read back. Each test starts the main screen, opens the editor through
 * EditorRun with a freshly written red/blue photo, and checks the editor's state. The checks read
 * binding fields, the sticker view's history and historyIndex, toasts, dialogs and started
 * intents. Undo and redo are tested through the sticker view's history list and its index into
 * that list.
 */
package com.garnevio.photo.editor;

import static com.garnevio.photo.editor.EditorRun.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;

import app.storage.AppLog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import net.miterex.recorderx.AppRun;
import net.miterex.recorderx.R;
import net.miterex.recorderx.activity.MainTabActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


/** The photo editor from the tools tab: open, tools and back, compare, undo / redo, save and share. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoEditorActivityTest {

    /** E1: the edit-photo panel, the picker's answer, and the editor shows the photo (sampled to the screen). */
    @Test
    public void theToolsTabOpensThePickedPhotoInTheEditor() throws Exception {
        MainTabActivity main = AppRun.startMain();
        PhotoEditorActivity small = openEditor(main, photo("small.png", 200, 100));
        Bitmap shown = small.binding.stickerView.getCurrentBitmap();
        // A 200 × 100 photo fits the screen, so it keeps its width, and x 10 and x 190 fall inside
        // the red and blue halves.
        assertEquals(200, shown.getWidth());
        assertEquals(Color.RED, shown.getPixel(10, 50));
        assertEquals(Color.BLUE, shown.getPixel(190, 50));
        // Opening stores the loaded photo as the single history entry, and the tool list has one
        // row for each TOOLS entry.
        assertEquals(1, small.binding.stickerView.history.size());
        assertEquals(EditorToolAdapter.TOOLS.length, small.binding.stickerList.getAdapter().getItemCount());

        // A photo bigger than the screen is halved until it fits.
        PhotoEditorActivity big = openEditor(main, photo("big.png", 2000, 1000));
        // Halving 2000 twice gives 500, so x 450 lies in the right, blue half (x 250 and above).
        assertEquals(500, big.binding.stickerView.getCurrentBitmap().getWidth());
        assertEquals(Color.BLUE, big.binding.stickerView.getCurrentBitmap().getPixel(450, 100));

        // An empty pick opens nothing; a file that is no image closes the editor with a message.
        assertNull(answerPicker(main, new ArrayList<String>()));
        // answerPicker returns null when nothing was started. The broken file is created with zero
        // bytes, so decoding it fails and the editor finishes with toast R.string.b8.
        File broken = AppLog.fileFor("broken.png");
        new FileOutputStream(broken).close();
        PhotoEditorActivity none = openEditor(main, broken.getPath());
        assertTrue(none.isFinishing());
        assertEquals(none.getString(R.string.b8), ShadowToast.getTextOfLatestToast());
    }

    /** E2: each tool row opens its tool; back closes it; back at the list asks only after edits. */
    @Test
    public void toolRowsOpenTheirToolsAndBackLeavesThem() throws Exception {
        PhotoEditorActivity editor = openEditor(AppRun.startMain(), photo("tools.png", 200, 100));
        // Each pair holds a tool code and a view that must be visible while that tool is open.
        // mode holds the tool code while the tool is open and returns to 1 at the list.
        int[][] panels = {{4, R.id.editor_adjust_header}, {3, R.id.editor_preset_header},
                {9, R.id.editor_sticker_content}, {11, R.id.editor_draw_header}};
        for (int[] panel : panels) {
            tapTool(editor, panel[0]);
            assertEquals(panel[0], editor.mode);
            assertEquals(View.VISIBLE, editor.findViewById(panel[1]).getVisibility());
            editor.onBackPressed();
            AppRun.idle(500);
            assertEquals(1, editor.mode);
            assertEquals(View.GONE, editor.findViewById(panel[1]).getVisibility());
            assertEquals(View.VISIBLE, editor.binding.stickerList.getVisibility());
        }
        // The tools that are screens of their own open them.
        tapTool(editor, 8);
        // Tool 8 starts BlurEditorActivity instead of showing a panel, and mode stays 1.
        assertNotNull(AppRun.nextStarted(editor, com.garnevio.photo.editor.feature.blur.BlurEditorActivity.class));
        editor.onBackPressed();
        assertEquals(1, editor.mode);

        // Without edits back closes the editor at once.
        PhotoEditorActivity unchanged = openEditor(AppRun.startMain(), photo("plain.png", 200, 100));
        // A fresh editor has only the loaded photo in its history, so close finishes it without a
        // dialog.
        unchanged.binding.closeButton.performClick();
        assertTrue(unchanged.isFinishing());

        // After an edit back asks: cancel stays, discard closes.
        applyBrightness(editor, 10);
        editor.binding.closeButton.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.editor_exit_cancel).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(editor.isFinishing());
        editor.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.editor_exit_discard).performClick();
        assertTrue(editor.isFinishing());
        assertEquals(0, editor.resultState);
    }

    /** E3: pressing the compare icon hides the filtered preview, releasing shows it again. */
    @Test
    public void compareShowsThePhotoWithoutThePreviewWhilePressed() throws Exception {
        PhotoEditorActivity editor = openEditor(AppRun.startMain(), photo("compare.png", 200, 100));
        tapTool(editor, 4);
        for (int row = 0; row < 2; row++) {
            // Rows 0 and 1 of the filter list are each checked. After the drag, the preview's
            // right-half pixel is no longer pure blue.
            editor.filterController.recyclerView.findViewHolderForAdapterPosition(row).itemView.performClick();
            AppRun.idle(100);
            drag(editor.filterController.seekBar, 10);
            Bitmap preview = editor.binding.stickerView.filteredBitmap;
            assertTrue(preview.getPixel(190, 50) != Color.BLUE);
            View compare = editor.binding.rotatePanel.rotateIcon;
            View previewLayer = editor.binding.stickerView.getGLSurfaceView();
            // While rotateIcon is held down, the GL preview layer has alpha 0; lifting the touch
            // sets it back to 1.
            compare.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, 5));
            assertEquals(0f, previewLayer.getAlpha(), 0f);
            compare.dispatchTouchEvent(event(MotionEvent.ACTION_UP, 5));
            assertEquals(1f, previewLayer.getAlpha(), 0f);
        }
        // Cancel drops the preview and keeps the photo.
        editor.findViewById(R.id.nq).performClick();
        // R.id.nq clears filteredBitmap and adds no history entry.
        assertNull(editor.binding.stickerView.filteredBitmap);
        assertEquals(1, editor.binding.stickerView.history.size());
    }

    /** E18: two edits, back one and forward one; the icons follow; undo at the start does nothing. */
    @Test
    public void undoAndRedoStepThroughTheEdits() throws Exception {
        PhotoEditorActivity editor = openEditor(AppRun.startMain(), photo("undo.png", 200, 100));
        // confirmButton acts as undo and tipIcon as redo. Undo at the start leaves historyIndex at
        // 0.
        View undo = editor.binding.confirmButton;
        View redo = editor.binding.tipIcon;
        assertFalse(undo.isEnabled());
        undo.performClick();
        assertEquals(0, editor.binding.stickerView.historyIndex);

        Bitmap original = editor.binding.stickerView.getCurrentBitmap();
        applyBrightness(editor, 10);
        Bitmap first = editor.binding.stickerView.getCurrentBitmap();
        applyBrightness(editor, 10);
        Bitmap second = editor.binding.stickerView.getCurrentBitmap();
        // Brightening pure red keeps red at 255 and lifts green above 0; the second step lifts
        // green further, so the two entries differ.
        assertTrue(Color.red(first.getPixel(10, 50)) == 255 && Color.green(first.getPixel(10, 50)) > 0);
        assertTrue(Color.green(second.getPixel(10, 50)) > Color.green(first.getPixel(10, 50)));
        assertTrue(undo.isEnabled());
        assertFalse(redo.isEnabled());

        undo.performClick();
        // Each undo or redo moves historyIndex by one and shows the bitmap stored at that entry.
        // Undo is disabled at index 0, and redo is disabled at the last entry.
        assertEquals(first, editor.binding.stickerView.getCurrentBitmap());
        assertTrue(redo.isEnabled());
        undo.performClick();
        assertEquals(original, editor.binding.stickerView.getCurrentBitmap());
        assertFalse(undo.isEnabled());
        redo.performClick();
        assertEquals(first, editor.binding.stickerView.getCurrentBitmap());
        redo.performClick();
        assertEquals(second, editor.binding.stickerView.getCurrentBitmap());
        assertFalse(redo.isEnabled());
    }

    /** E19, E20: save writes the edited photo to the images folder; share saves it and offers its URI. */
    @Test
    public void saveAndShareWriteTheEditedPhoto() throws Exception {
        PhotoEditorActivity editor = openEditor(AppRun.startMain(), photo("save.png", 200, 100));
        applyBrightness(editor, 10);
        // The brightened right-half pixel is compared later with the saved file and the shared
        // file.
        int edited = editor.binding.stickerView.getCurrentBitmap().getPixel(190, 50);
        // A sticker kept on the photo, in its middle.
        tapTool(editor, 9);
        // Tool 9 is the sticker panel. The first sticker of the visible page is tapped, tabIcon
        // keeps it on the photo, and back leaves the panel with one sticker placed.
        tapRow(currentGrid(editor.binding.tabPanel.tabPager), 0);
        editor.binding.tabPanel.tabIcon.performClick();
        editor.onBackPressed();
        assertEquals(1, editor.binding.stickerView.getStickers().size());
        assertTrue(edited != Color.BLUE);
        // Saving runs asynchronously, so completion is detected by the images folder having one
        // more file than this snapshot.
        File[] before = AppLog.getImagesDir().listFiles();

        editor.binding.doneText.performClick();
        waitFor(() -> AppLog.getImagesDir().listFiles().length == before.length + 1);
        File saved = newest(AppLog.getImagesDir());
        assertTrue(saved.getName().startsWith("Photo_"));
        Bitmap written = BitmapFactory.decodeFile(saved.getPath());
        // The saved file keeps the photo's 200 px width. Its centre pixel holds the sticker's
        // colour, and x 190 holds the brightened colour.
        assertEquals(200, written.getWidth());
        assertEquals(edited, written.getPixel(190, 50));
        assertEquals(Color.rgb(79, 195, 254), written.getPixel(100, 50));
        AppRun.idle(200);
        assertEquals(editor.getString(R.string.photo_editor_saved), ShadowToast.getTextOfLatestToast());

        // Undone, the next save holds the original photo.
        editor.binding.confirmButton.performClick();
        // After the undo the current bitmap is the original again, so the second saved file has
        // pure blue at x 190.
        editor.binding.doneText.performClick();
        waitFor(() -> AppLog.getImagesDir().listFiles().length == before.length + 2);
        Thread.sleep(50);
        assertEquals(Color.BLUE, BitmapFactory.decodeFile(newest(AppLog.getImagesDir()).getPath()).getPixel(190, 50));

        // Redo restores the edit before share, so the shared file should hold the brightened
        // pixel.
        editor.binding.tipIcon.performClick();
        editor.binding.titleText.performClick();
        ShadowActivity shadow = shadowOf(editor);
        // A one-element array lets the lambda store the intent it found. Intents that are not a
        // chooser are skipped while waiting.
        Intent[] started = {null};
        waitFor(() -> (started[0] = shadow.getNextStartedActivity()) != null
                && Intent.ACTION_CHOOSER.equals(started[0].getAction()));
        Intent chooser = started[0];
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("net.miterex.recorderx.fileProvider", uri.getAuthority());
        // The provider URI's path starts with "/files/", and the rest of it names the file
        // relative to getFilesDir().
        File shared = new File(editor.getFilesDir(), uri.getPath().substring("/files/".length()));
        assertEquals(edited, BitmapFactory.decodeFile(shared.getPath()).getPixel(190, 50));

        // Without the save token nothing is written, and the user is told.
        app.callback.ImageSaver.saveLock = null;
        // With ImageSaver.saveLock set to null, save shows photo_editor_save_failed and the file
        // count stays at two above the snapshot.
        editor.binding.doneText.performClick();
        waitFor(() -> editor.getString(R.string.photo_editor_save_failed).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(before.length + 2, AppLog.getImagesDir().listFiles().length);
    }

    /** E18: a new edit after an undo drops the step that could be redone. */
    @Test
    public void aNewEditAfterAnUndoDropsTheRedoStep() throws Exception {
        PhotoEditorActivity editor = openEditor(AppRun.startMain(), photo("redo.png", 200, 100));
        applyBrightness(editor, 10);
        applyBrightness(editor, 10);
        // After two edits the history holds original, first and second. Undo moves the index to 1.
        // The new apply replaces "second", so the history holds three entries with index 2, and
        // redo is disabled.
        editor.binding.confirmButton.performClick();
        assertTrue(editor.binding.tipIcon.isEnabled());
        tapTool(editor, 4);
        drag(editor.filterController.seekBar, 10);
        editor.findViewById(R.id.ob).performClick();
        waitFor(() -> editor.binding.stickerView.historyIndex == 2);
        AppRun.idle(500);
        assertEquals(3, editor.binding.stickerView.history.size());
        assertFalse(editor.binding.tipIcon.isEnabled());
    }
}
