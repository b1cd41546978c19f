/*
 * Drives the editor's adjust ruler, filter presets, curves dialog, colour filter dialog, coloured
 * brush and blur editor under Robolectric with native graphics, checking each result on the
 * photo's pixels. Photos are generated with a warm left half and a cool right half, or red and
 * blue, so a change to one side or one channel can be read near columns 10 and 190. Previews land
 * in the sticker view's filteredBitmap or in a dialog's preview image. The tests compare those
 * previews with the bitmap left in the editor after confirm or apply, and use the history count to
 * tell whether a result was taken. The helpers find dialog fragments, reach views inside a
 * dialog's window, and replay curve drags and brush strokes as MotionEvents.
 */
package com.garnevio.photo.editor;

import static com.garnevio.photo.editor.EditorRun.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import colorfilter.ColorFilterDialog;

import com.garnevio.photo.editor.feature.blur.BlurEditorActivity;
import com.garnevio.photo.editor.feature.draw.colored.BrushDialogFragment;
import com.garnevio.photo.editor.widget.CurvesView;

import java.util.List;

import net.miterex.recorderx.AppRun;
import net.miterex.recorderx.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import zennerel.CurveDialogFragment;

/** The editor's filter tools from its tool list, checked on the photo's pixels. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoEditorFilterToolsTest {
    /**
     * Both colours share green 120, and red and blue are swapped between them, so a change in one
     * channel is easy to measure on either half.
     */
    private static final int WARM = Color.rgb(200, 120, 60);
    private static final int COOL = Color.rgb(60, 120, 200);

    /** E4: each of the eight rows changes the live preview; cancel keeps the photo; apply takes the preview. */
    @Test
    public void adjustRowsPreviewLiveCancelKeepsAndApplyTakes() throws Exception {
        PhotoEditorActivity editor = openEditor(AppRun.startMain(), photo("adjust.png", 200, 100, WARM, COOL));
        // This reference is kept so that cancel can be shown to leave the very same bitmap in
        // place.
        Bitmap photo = editor.binding.stickerView.getCurrentBitmap();
        tapTool(editor, 4);
        // Each row's preview is compared with the one before it, so every row must change the
        // image beyond what the earlier rows left.
        Bitmap before = editor.binding.stickerView.filteredBitmap;
        for (int row = 0; row < 8; row++) {
            tapRow(editor.filterController.recyclerView, row);
            // Vignette starts at its end of the range, so it is dragged down.
            drag(editor.filterController.seekBar, row == 3 ? -8 : 8);
            Bitmap preview = editor.binding.stickerView.filteredBitmap;
            assertFalse("row " + row, preview.sameAs(before));
            before = preview;
        }
        // The ruler stops at its end however far it is dragged.
        drag(editor.filterController.seekBar, 100);
        // A drag of 100 must leave the ruler at 50, its end value.
        assertEquals(50, editor.filterController.seekBar.getCurrentDegrees());
        // The nq control cancels: the photo object stays the same and the preview is cleared to
        // null.
        editor.findViewById(R.id.nq).performClick();
        assertSame(photo, editor.binding.stickerView.getCurrentBitmap());
        assertNull(editor.binding.stickerView.filteredBitmap);
        assertEquals(1, editor.mode);

        tapTool(editor, 4);
        tapRow(editor.filterController.recyclerView, 2);
        // For row 2, only the size of red minus green at (10, 50) is checked. For WARM it starts
        // at 200 - 120 = 80 and must be larger in the applied result.
        drag(editor.filterController.seekBar, 10);
        Bitmap preview = editor.binding.stickerView.filteredBitmap;
        // The ob control applies the preview, which becomes the second history entry with the same
        // pixels.
        editor.findViewById(R.id.ob).performClick();
        waitFor(() -> editor.binding.stickerView.history.size() == 2);
        assertTrue(preview.sameAs(editor.binding.stickerView.getCurrentBitmap()));
        assertTrue(Math.abs(Color.red(photo.getPixel(10, 50)) - Color.green(photo.getPixel(10, 50)))
                < Math.abs(Color.red(preview.getPixel(10, 50)) - Color.green(preview.getPixel(10, 50))));
    }

    /** E5: presets preview their LUT, "none" previews nothing and applies nothing, apply takes the preset. */
    @Test
    public void filterPresetsPreviewAndApply() throws Exception {
        PhotoEditorActivity editor = openEditor(AppRun.startMain(), photo("preset.png", 200, 100, WARM, COOL));
        Bitmap photo = editor.binding.stickerView.getCurrentBitmap();
        tapTool(editor, 3);
        // The preset list is the crop panel's cropList.
        RecyclerView list = editor.binding.cropPanel.cropList;
        tapRow(list, 1);
        Bitmap first = editor.binding.stickerView.filteredBitmap;
        assertFalse(first.sameAs(photo));
        tapRow(list, 5);
        assertFalse(editor.binding.stickerView.filteredBitmap.sameAs(first));
        // Row 0 means no preset: it clears the preview to null, so the apply below adds no history
        // entry.
        tapRow(list, 0);
        assertNull(editor.binding.stickerView.filteredBitmap);
        editor.findViewById(R.id.editor_preset_apply).performClick();
        assertEquals(1, editor.binding.stickerView.history.size());
        assertEquals(1, editor.mode);

        // Applying row 1 gives the same pixels as its earlier preview and a second history entry.
        // The panel header must then be gone.
        tapTool(editor, 3);
        tapRow(list, 1);
        editor.findViewById(R.id.editor_preset_apply).performClick();
        assertEquals(2, editor.binding.stickerView.history.size());
        assertTrue(first.sameAs(editor.binding.stickerView.getCurrentBitmap()));
        assertEquals(View.GONE, editor.binding.cropPanel.cropHeader.getVisibility());
    }

    /** E8: a moved point of one channel changes only that channel; reset; confirm takes the preview. */
    @Test
    public void curvesChangeTheChosenChannel() throws Exception {
        PhotoEditorActivity editor = openEditor(AppRun.startMain(), photo("curve.png", 200, 100, WARM, COOL));
        Bitmap photo = editor.binding.stickerView.getCurrentBitmap();
        // Tool index 17 adds the curves dialog under the tag CurveFragment, and the test looks it
        // up at once.
        tapTool(editor, 17);
        CurveDialogFragment curves = (CurveDialogFragment) dialog(editor, "CurveFragment");
        ImageView preview = curves.binding.previewImage;

        curves.binding.redButton.performClick();
        raiseMiddle(curves.binding.curvesView);
        // With red chosen, COOL's red of 60 must rise past 80 at (150, 50), while its green and
        // blue stay within 1.
        int pixel = ((BitmapDrawable) preview.getDrawable()).getBitmap().getPixel(150, 50);
        assertTrue(Color.red(pixel) > Color.red(COOL) + 20);
        assertEquals(Color.green(COOL), Color.green(pixel), 1);
        assertEquals(Color.blue(COOL), Color.blue(pixel), 1);

        curves.binding.resetButton.performClick();
        // Reset must put the original photo object back into the preview.
        assertSame(photo, ((BitmapDrawable) preview.getDrawable()).getBitmap());

        curves.binding.blueButton.performClick();
        raiseMiddle(curves.binding.curvesView);
        curves.binding.confirmButton.performClick();
        AppRun.idle(300);
        pixel = editor.binding.stickerView.getCurrentBitmap().getPixel(10, 50);
        // Confirm writes the blue-raised result into the editor: WARM's blue of 60 must rise past
        // 80 at (10, 50), and its red must stay at 200 within 1.
        assertTrue(Color.blue(pixel) > Color.blue(WARM) + 20);
        assertEquals(Color.red(WARM), Color.red(pixel), 1);
        assertEquals(1, editor.mode);
    }

    /** A touch at the left edge, far from the points, adds a point after the start point, not at its x. */
    @Test
    public void curvesTouchAtTheLeftEdgeKeepsThePointsInOrder() throws Exception {
        PhotoEditorActivity editor = openEditor(AppRun.startMain(), photo("edge.png", 200, 100, WARM, COOL));
        tapTool(editor, 17);
        CurveDialogFragment curves = (CurveDialogFragment) dialog(editor, "CurveFragment");
        CurvesView view = curves.binding.curvesView;
        // A touch at the view's top-left corner must add one point to the current channel, giving
        // three in all. Their x values must rise strictly, which a new point at the start point's
        // x would break.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 0, 0, 0));
        List<Point> points = view.channelPoints[view.channel];
        assertEquals(3, points.size());
        for (int i = 1; i < points.size(); i++) {
            assertTrue(points.toString(), points.get(i).x > points.get(i - 1).x);
        }
    }

    /** E9: each colour's seek bars change only that colour's pixels; confirm takes the preview. */
    @Test
    public void colourFilterChangesOnlyTheChosenColour() throws Exception {
        PhotoEditorActivity editor = openEditor(AppRun.startMain(), photo("select.png", 200, 100, Color.RED, Color.BLUE));
        tapTool(editor, 6);
        ColorFilterDialog colours = (ColorFilterDialog) dialog(editor, "ColorFilterFragment");
        // A bar moved before a colour is chosen changes nothing.
        colours.binding.firstSeekBar.setProgress(80);
        assertEquals(Color.RED, previewOf(colours).getPixel(10, 50));

        // The colour chosen with a19 must change the red left half while the blue right half stays
        // as it was.
        colours.binding.colorGroup.check(R.id.a19);
        colours.binding.firstSeekBar.setProgress(90);
        assertTrue(previewOf(colours).getPixel(10, 50) != Color.RED);
        assertEquals(Color.BLUE, previewOf(colours).getPixel(190, 50));

        // The colour chosen with di is the one that acts on the blue half, through the fourth bar.
        colours.binding.colorGroup.check(R.id.di);
        colours.binding.fourthSeekBar.setProgress(90);
        int blue = previewOf(colours).getPixel(190, 50);
        assertTrue(blue != Color.BLUE);
        // The previewed blue-half pixel must carry over exactly. The red half must keep its
        // earlier change, and only one history entry is added.
        root(colours).findViewById(R.id.ok).performClick();
        AppRun.idle(300);
        assertEquals(blue, editor.binding.stickerView.getCurrentBitmap().getPixel(190, 50));
        assertTrue(editor.binding.stickerView.getCurrentBitmap().getPixel(10, 50) != Color.RED);
        assertEquals(2, editor.binding.stickerView.history.size());
    }

    /** E13: a coloured-brush stroke shows the chosen preset under it only; undo / redo; save. */
    @Test
    public void colouredBrushRevealsThePresetUnderTheStroke() throws Exception {
        PhotoEditorActivity editor = openEditor(AppRun.startMain(), photo("colored.png", 300, 300, WARM, COOL));
        tapTool(editor, 11);
        tapRow(editor.drawPanel.toolList, 3);
        waitFor(() -> editor.getSupportFragmentManager().findFragmentByTag("ColoredFragment") != null);
        AppRun.idle(500);
        BrushDialogFragment brush = (BrushDialogFragment) dialog(editor, "ColoredFragment");
        // Row 4 picks the preset whose filtered bitmap the strokes will reveal.
        tapRow(brush.binding.recycler, 4);
        // The dialog recycles its bitmaps when it closes.
        Bitmap preset = brush.filteredBitmap.copy(Bitmap.Config.ARGB_8888, false);
        Bitmap source = brush.sourceBitmap.copy(Bitmap.Config.ARGB_8888, false);
        View canvas = brush.binding.coloredImage;
        // Separate x and y scales map photo pixels to canvas pixels, because the canvas may not be
        // square.
        float sx = canvas.getWidth() / 300f;
        float sy = canvas.getHeight() / 300f;
        // Two strokes are drawn, along rows 150 and 250. The taps that follow are expected to undo
        // twice (on), redo once (o9) and save (od), which leaves only the row-150 stroke.
        stroke(canvas, 20 * sx, 150 * sy, 280 * sx, 150 * sy);
        stroke(canvas, 20 * sx, 250 * sy, 280 * sx, 250 * sy);
        root(brush).findViewById(R.id.on).performClick();
        root(brush).findViewById(R.id.on).performClick();
        root(brush).findViewById(R.id.o9).performClick();
        root(brush).findViewById(R.id.od).performClick();
        waitFor(() -> editor.binding.stickerView.history.size() == 2);
        Bitmap result = editor.binding.stickerView.getCurrentBitmap();
        // Both ends of row 150 must show the preset, while the untouched row 40 and the undone row
        // 250 must show the source.
        assertClose(preset.getPixel(60, 150), result.getPixel(60, 150));
        assertClose(preset.getPixel(240, 150), result.getPixel(240, 150));
        assertClose(source.getPixel(60, 40), result.getPixel(60, 40));
        assertClose(source.getPixel(60, 250), result.getPixel(60, 250));
    }

    /** E10: blur strokes blur under the stroke only; confirm brings the photo back; close keeps it. */
    @Test
    public void blurBrushBlursUnderTheStrokeOnly() throws Exception {
        PhotoEditorActivity editor = openEditor(AppRun.startMain(), photo("blur.png", 200, 200, Color.RED, Color.BLUE));
        tapTool(editor, 8);
        // Tool index 8 starts BlurEditorActivity. Its mask image tap finishes it, and a cancelled
        // result leaves the history at 1.
        Intent intent = AppRun.nextStarted(editor, BlurEditorActivity.class);
        BlurEditorActivity blur = AppRun.open(BlurEditorActivity.class, intent);
        blur.binding.maskImage.performClick();
        assertTrue(blur.isFinishing());
        shadowOf(editor).receiveResult(intent, Activity.RESULT_CANCELED, null);
        assertEquals(1, editor.binding.stickerView.history.size());

        tapTool(editor, 8);
        intent = AppRun.nextStarted(editor, BlurEditorActivity.class);
        blur = AppRun.open(BlurEditorActivity.class, intent);
        ImageView view = blur.binding.blurView;
        float[] at = new float[]{100, 50};
        // Photo point (100, 50) is mapped through the image matrix into view coordinates, so the
        // stroke is centred on the red-blue border of row 50.
        view.getImageMatrix().mapPoints(at);
        stroke(view, at[0] - 30, at[1], at[0] + 30, at[1]);
        // The preview image tap sets RESULT_OK, and the result is handed to the editor by hand.
        blur.binding.previewImage.performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(blur).getResultCode());
        shadowOf(editor).receiveResult(intent, Activity.RESULT_OK, null);
        Bitmap result = editor.binding.stickerView.getCurrentBitmap();
        // Blurring mixes colours across the border at column 99 of row 50, while row 180 keeps a
        // sharp border.
        int mixed = result.getPixel(99, 50);
        assertTrue(Color.red(mixed) < 250 && Color.blue(mixed) > 5);
        assertEquals(Color.RED, result.getPixel(99, 180));
        assertEquals(Color.BLUE, result.getPixel(101, 180));
        assertEquals(2, editor.binding.stickerView.history.size());
    }

    /**
     * Unlike the crop test's lookup, this one does not idle first, so callers must already have
     * waited for the fragment.
     */
    private static DialogFragment dialog(PhotoEditorActivity editor, String tag) {
        DialogFragment fragment = (DialogFragment) editor.getSupportFragmentManager().findFragmentByTag(tag);
        assertNotNull(tag, fragment);
        return fragment;
    }

    /**
     * Buttons laid out inside the dialog are found by id from its window's decor view.
     */
    private static View root(DialogFragment fragment) {
        return fragment.getDialog().getWindow().getDecorView();
    }

    private static Bitmap previewOf(ColorFilterDialog dialog) {
        // The bitmap currently shown in the colour dialog's preview, read again on each call.
        return ((BitmapDrawable) dialog.binding.previewImage.getDrawable()).getBitmap();
    }

    /** Drags the middle of the curve up by a quarter of the view. */
    private static void raiseMiddle(View curves) {
        float w = curves.getWidth();
        float h = curves.getHeight();
        // Y grows downward on screen, so moving from h / 2 to h / 4 raises the curve. On a
        // 400-high view, for example, the point goes from y 200 to y 100.
        curves.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, w / 2, h / 2, 0));
        curves.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, w / 2, h / 4, 0));
        curves.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, w / 2, h / 4, 0));
    }

    /**
     * Works like the draw test's swipe, with moves at event times 1 to 10 and the up at 20,
     * followed by a 50 ms idle.
     */
    private static void stroke(View view, float x1, float y, float x2, float y2) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x1, y, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(0, i, MotionEvent.ACTION_MOVE,
                    x1 + (x2 - x1) * i / 10, y + (y2 - y) * i / 10, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, x2, y2, 0));
        AppRun.idle(50);
    }

    private static void assertClose(int expected, int actual) {
        // Compares only red, green and blue, each within 11; alpha is ignored.
        assertTrue(Integer.toHexString(expected) + " vs " + Integer.toHexString(actual),
                Math.abs(Color.red(expected) - Color.red(actual)) < 12
                        && Math.abs(Color.green(expected) - Color.green(actual)) < 12
                        && Math.abs(Color.blue(expected) - Color.blue(actual)) < 12);
    }
}
