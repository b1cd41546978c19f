/*
 * Drives the photo editor's crop tool and its ratio-frame dialog under Robolectric with native
 * graphics, opening each tool from the editor's tool list, acting on its widgets and checking the
 * bitmap that the editor's sticker view ends up holding. Each test opens a fresh editor on a
 * generated 200 by 100 photo through the EditorRun helpers. It then alternates taps or touch
 * events with AppRun.idle or waitFor, so that posted work and asynchronous results land before
 * anything is asserted. The sticker view's history size records which results were taken: it stays
 * at 1 after a close and grows by one for each accepted result. The private helpers look up a
 * dialog fragment by tag, tap a list row, and replay a straight swipe as touch events.
 */
package com.garnevio.photo.editor;

import static com.garnevio.photo.editor.EditorRun.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.editor.ratio.RatioDialog;

import com.isseiaoki.simplecropview.CropImageView;

import cropper.CropFragment;
import cropper.RatioAdapter;

import model.CropModeEvent;

import net.miterex.recorderx.AppRun;
import net.miterex.recorderx.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** Crop, rotate, mirror and the aspect-ratio frame, from the editor's tool list, checked on the resulting photo. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoEditorCropTest {

    /** E6: free and fixed-ratio crops, rotate by 90 degrees, mirror; done takes the result, close keeps the photo. */
    @Test
    public void cropRotateAndMirrorMakeTheNewPhoto() throws Exception {
        // The assertions below expect this photo's left half to be red and its right half blue.
        PhotoEditorActivity editor = openEditor(AppRun.startMain(), photo("crop.png", 200, 100));
        // Tool index 2 opens the crop dialog, which is then looked up under the tag CropFragment.
        tapTool(editor, 2);
        CropFragment crop = (CropFragment) fragment(editor, "CropFragment");
        // Close is tapped with no change made, and the idle lets the dismissal run before the
        // history is read.
        crop.binding.closeButton.performClick();
        AppRun.idle(300);
        assertEquals(1, editor.binding.stickerView.history.size());
        // Closed without a result, the tool is left: the editor is back at its tool list.
        assertEquals(1, editor.mode);

        // The crop dialog is opened again because the close above dismissed the earlier fragment
        // instance.
        tapTool(editor, 2);
        crop = (CropFragment) fragment(editor, "CropFragment");
        CropImageView view = crop.binding.cropImageView;
        RecyclerView ratios = crop.binding.ratioList;
        RatioAdapter adapter = (RatioAdapter) ratios.getAdapter();
        // Row 0 is the free mode, tested further down, so this loop starts at row 1. Each row's
        // cropped bitmap must have a width-over-height equal to the row's ratioX / ratioY within
        // 0.05. A row of 16 and 9, for example, expects 1.778 and passes anywhere from 1.728 to
        // 1.828.
        for (int row = 1; row < adapter.getItemCount(); row++) {
            CropModeEvent ratio = adapter.items.get(row);
            tap(ratios, row);
            // The crop is read straight after the tap, so the idle inside tap must already have
            // applied the new ratio to the frame.
            Bitmap cropped = view.getCroppedBitmap();
            assertEquals("row " + row, (float) ratio.ratioX / ratio.ratioY,
                    (float) cropped.getWidth() / cropped.getHeight(), 0.05f);
        }
        // Free: the top-left corner dragged to the top middle keeps the right (blue) half.
        tap(ratios, 0);
        // The initial frame rectangle is in view coordinates, which makes its corners the points a
        // touch must land on.
        RectF frame = view.mInitialFrameRect;
        // Dragging the left edge across half the frame's width leaves the right half of the
        // 200-pixel photo, so 100 plus or minus 3 is expected below.
        swipe(view, frame.left, frame.top, frame.centerX(), frame.top);
        crop.binding.doneButton.performClick();
        // Done hands the crop back asynchronously, so the test waits for the history to reach 2
        // rather than idling for a fixed time.
        waitFor(() -> editor.binding.stickerView.history.size() == 2);
        Bitmap half = editor.binding.stickerView.getCurrentBitmap();
        assertEquals(100, half.getWidth(), 3);
        // Pixel (5, 50) lies near the left edge of the kept half, which came from the blue right
        // side.
        assertEquals(Color.BLUE, half.getPixel(5, 50));
        assertEquals(1, editor.mode);

        // Rotated 90 degrees, the red left half comes to the top; mirrored, it goes right.
        editor.binding.confirmButton.performClick();
        tapTool(editor, 2);
        crop = (CropFragment) fragment(editor, "CropFragment");
        // Rotate gets a longer idle than the other steps before done is tapped.
        crop.binding.rotateButton.performClick();
        AppRun.idle(1000);
        // The current bitmap reference is kept so that the wait below can tell when done has put a
        // new bitmap in its place.
        Bitmap original = editor.binding.stickerView.getCurrentBitmap();
        crop.binding.doneButton.performClick();
        waitFor(() -> editor.binding.stickerView.getCurrentBitmap() != original);
        assertEquals(2, editor.binding.stickerView.history.size());
        Bitmap turned = editor.binding.stickerView.getCurrentBitmap();
        // The expected 100 by 200 is a 200 by 100 image with its sides swapped by the quarter
        // turn.
        assertEquals(100, turned.getWidth());
        assertEquals(200, turned.getHeight());
        // Points (50, 10) and (50, 190) sit in the top and bottom halves of the 200-pixel height.
        assertEquals(Color.RED, turned.getPixel(50, 10));
        assertEquals(Color.BLUE, turned.getPixel(50, 190));

        tapTool(editor, 2);
        crop = (CropFragment) fragment(editor, "CropFragment");
        // After the transform button, done must record a third history entry.
        crop.binding.transformButton.performClick();
        AppRun.idle(300);
        crop.binding.doneButton.performClick();
        waitFor(() -> editor.binding.stickerView.history.size() == 3);
        Bitmap mirrored = editor.binding.stickerView.getCurrentBitmap();
        // A left-right mirror leaves the top and bottom halves where they are, so these two pixels
        // still match the turned bitmap.
        assertEquals(Color.RED, mirrored.getPixel(50, 10));
        assertEquals(Color.BLUE, mirrored.getPixel(50, 190));
        // Mirroring maps column x to width - 1 - x, so on the 100-wide bitmap column 10 becomes
        // column 89.
        assertEquals(turned.getPixel(10, 100), mirrored.getPixel(89, 100));
    }

    /** E7: the photo on its blurred background at the chosen ratio, inset by the seek bar's margin. */
    @Test
    public void ratioFrameTakesTheFramedPhoto() throws Exception {
        // The ratio-frame dialog is tool index 7 and is checked with the same 200 by 100
        // two-colour photo.
        PhotoEditorActivity editor = openEditor(AppRun.startMain(), photo("frame.png", 200, 100));
        tapTool(editor, 7);
        // The dialog fragment appears after a delay, so the test waits for its tag and then idles
        // to let its views lay out before they are measured.
        waitFor(() -> editor.getSupportFragmentManager().findFragmentByTag("RatioFragment") != null);
        AppRun.idle(500);
        RatioDialog frame = (RatioDialog) fragment(editor, "RatioFragment");
        // The view with id ny ends the dialog without a result: the history stays at 1 and the
        // editor goes back to mode 1.
        frame.getDialog().findViewById(R.id.ny).performClick();
        AppRun.idle(300);
        assertEquals(1, editor.binding.stickerView.history.size());
        assertEquals(1, editor.mode);

        tapTool(editor, 7);
        waitFor(() -> editor.getSupportFragmentManager().findFragmentByTag("RatioFragment") != null);
        AppRun.idle(500);
        frame = (RatioDialog) fragment(editor, "RatioFragment");
        RecyclerView ratios = frame.binding.ratioList;
        RatioAdapter adapter = (RatioAdapter) ratios.getAdapter();
        // Every fourth row is checked, starting at row 0, and the frame view's width over height
        // must match the row's ratio within 0.05.
        for (int row = 0; row < adapter.getItemCount(); row += 4) {
            CropModeEvent ratio = adapter.items.get(row);
            tap(ratios, row);
            // The frame view's measured size after the idle in tap carries the chosen ratio.
            View box = frame.binding.frame;
            assertEquals("row " + row, (float) ratio.ratioX / ratio.ratioY, (float) box.getWidth() / box.getHeight(), 0.05f);
        }
        // Square, with a margin.
        tap(ratios, 0);
        // Dragging the degree seek bar by 20 must give the photo's image view a positive left
        // margin inside the frame.
        drag(frame.binding.degreeSeekBar, 20);
        int margin = ((ViewGroup.MarginLayoutParams) frame.binding.imageView.getLayoutParams()).leftMargin;
        assertTrue(margin > 0);
        // The frame's width in view pixels is the expected side length of the saved square bitmap.
        int size = frame.binding.frame.getWidth();
        frame.getDialog().findViewById(R.id.ok).performClick();
        waitFor(() -> editor.binding.stickerView.history.size() == 2);
        Bitmap framed = editor.binding.stickerView.getCurrentBitmap();
        // Row 0 is the square ratio, so the saved bitmap must be size by size.
        assertEquals(size, framed.getWidth());
        assertEquals(size, framed.getHeight());
        int middle = size / 2;
        // The photo starts margin pixels in from each side. With size 300 and margin 20, for
        // example, column 22 is read for red and column 277 for blue.
        assertEquals(Color.RED, framed.getPixel(margin + 2, middle));
        assertEquals(Color.BLUE, framed.getPixel(size - margin - 3, middle));
        // Above the photo the blurred background shows: a mix, neither pure colour.
        int background = framed.getPixel(middle, 1);
        // Full alpha shows that the background is painted above the photo rather than left
        // transparent.
        assertTrue(background != Color.RED && background != Color.BLUE && Color.alpha(background) == 255);
        assertEquals(1, editor.mode);
    }

    /** The retained ratio frame keeps its photo and background when its view is made again (as on rotation). */
    @Test
    public void ratioFrameKeepsItsPhotoWhenItsViewIsRecreated() throws Exception {
        PhotoEditorActivity editor = openEditor(AppRun.startMain(), photo("reframe.png", 200, 100));
        tapTool(editor, 7);
        waitFor(() -> editor.getSupportFragmentManager().findFragmentByTag("RatioFragment") != null);
        AppRun.idle(500);
        RatioDialog frame = (RatioDialog) fragment(editor, "RatioFragment");
        // Detaching and reattaching with commitNow destroys and rebuilds the fragment's view
        // immediately while keeping the same fragment instance.
        editor.getSupportFragmentManager().beginTransaction().detach(frame).commitNow();
        editor.getSupportFragmentManager().beginTransaction().attach(frame).commitNow();
        AppRun.idle(500);
        // Both image views must hold a bitmap again once the new view has been built.
        assertNotNull(((BitmapDrawable) frame.binding.backgroundView.getDrawable()).getBitmap());
        assertNotNull(((BitmapDrawable) frame.binding.imageView.getDrawable()).getBitmap());
        int size = frame.binding.frame.getWidth();
        frame.getDialog().findViewById(R.id.ok).performClick();
        waitFor(() -> editor.binding.stickerView.history.size() == 2);
        Bitmap framed = editor.binding.stickerView.getCurrentBitmap();
        // No ratio row or margin is chosen in this test, and the photo must reach the edges:
        // column 2 is red and column size - 3 is blue on the middle row.
        assertEquals(size, framed.getWidth());
        assertEquals(Color.RED, framed.getPixel(2, size / 2));
        assertEquals(Color.BLUE, framed.getPixel(size - 3, size / 2));
    }

    /**
     * Idles 300 ms first so that a just-requested fragment has been added, then fails with the tag
     * as the message if nothing is registered under it.
     */
    private static androidx.fragment.app.DialogFragment fragment(PhotoEditorActivity editor, String tag) {
        AppRun.idle(300);
        androidx.fragment.app.DialogFragment fragment =
                (androidx.fragment.app.DialogFragment) editor.getSupportFragmentManager().findFragmentByTag(tag);
        assertNotNull(tag, fragment);
        return fragment;
    }

    /**
     * Scrolls first because findViewHolderForAdapterPosition returns null for a row that has no
     * bound view. The two idles let the scroll lay out the row and then let the click's effects
     * run.
     */
    private static void tap(RecyclerView list, int row) {
        list.scrollToPosition(row);
        AppRun.idle(100);
        list.findViewHolderForAdapterPosition(row).itemView.performClick();
        AppRun.idle(300);
    }

    /**
     * Sends a down, ten evenly spaced moves and an up, at event times 0 to 20. For a drag from x 0
     * to 100 the moves land at 10, 20 and so on up to 100, so the last move already reaches the
     * end point. Unlike the draw test's swipe, no idle follows.
     */
    private static void swipe(View view, float x1, float y1, float x2, float y2) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x1, y1, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(0, i, MotionEvent.ACTION_MOVE,
                    x1 + (x2 - x1) * i / 10, y1 + (y2 - y1) * i / 10, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, x2, y2, 0));
    }
}
