/*
 * Drives the editor's draw panel, mosaic dialog, sticker panel, text dialog and sticker eraser
 * under Robolectric with native graphics, and checks the pixels of what they produce. Each test
 * opens a fresh editor on a generated photo, mostly flat grey so that any painted pixel stands
 * out. Progress between tools is read from the editor's mode value and from its sticker view's
 * history count. Touch input is replayed as raw MotionEvents through tapAt and swipe, with idles
 * or waitFor between steps so that posted work finishes before pixels are read. The eraser test
 * also opens a second activity from the recorded intent and hands its result back to the editor by
 * hand.
 */
package com.garnevio.photo.editor;

import static com.garnevio.photo.editor.EditorRun.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;

import app.sticker.DrawableSticker;

import com.garnevio.photo.editor.eraser.StickerEraseActivity;

import widget.EraserView;
import app.sticker.Sticker;
import app.sticker2.StickerView;
import app.sticker2.TextSticker;

import com.garnevio.photo.editor.feature.draw.mosaic.MosaicDialogFragment;

import net.miterex.recorderx.AppRun;
import net.miterex.recorderx.R;

import options.OptionAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** Draw, mosaic, stickers and text, from the editor's tool list, checked on the photo's pixels. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoEditorDrawTest {
    /**
     * Mid grey, used for both halves of most photos here so that any stroke, sticker or text shows
     * up as a pixel that differs from it.
     */
    private static final int GREY = Color.rgb(128, 128, 128);

    /** E11, E12: the draw list; paint and neon strokes, eraser, undo / redo; done bakes, back discards. */
    @Test
    public void paintAndNeonStrokesAreBakedOnDone() throws Exception {
        PhotoEditorActivity editor = openEditor(AppRun.startMain(), photo("paint.png", 200, 200, GREY, GREY));
        // Tool index 11 opens the draw panel, whose tool list must hold four entries. Rows 0 to 3
        // are used across these tests as paint, neon, mosaic and coloured brush.
        tapTool(editor, 11);
        assertEquals(4, editor.drawPanel.toolList.getAdapter().getItemCount());

        // Paint: red strokes at y 50 and 150; the second is undone, redone, then erased.
        tapRow(editor.drawPanel.toolList, 0);
        assertEquals(12, editor.mode);
        // Brush row 2 sets the colour that is later read back as OptionAdapter.COLORS[2]. A size
        // progress of 40 makes the stroke thick enough that row 62, 12 below the line, is painted
        // while row 80 is not.
        tapRow(editor.drawPanel.brushOptionList, 2);
        editor.binding.textPanel.sizeBar.setProgress(40);
        // The brush view is captured once, and line scales photo rows to its width.
        View brush = editor.canvas.activeBrush;
        line(brush, 50);
        // Half opacity for the next strokes.
        editor.binding.textPanel.colorIcon.performClick();
        editor.binding.textPanel.opacityBar.setProgress(50);
        // These two strokes are drawn at the half opacity just set, at rows 100 and 150.
        line(brush, 100);
        line(brush, 150);
        // After this undo, the stroke list holds only the strokes at 50 and 100.
        editor.findViewById(R.id.sa).performClick();
        assertEquals(2, editor.canvas.activeBrush.strokes.size());
        editor.findViewById(R.id.rp).performClick();
        assertEquals(3, editor.canvas.activeBrush.strokes.size());
        // The font icon switches the brush to erasing, so the stroke over row 150 clears the
        // redone third stroke and row 150 reads grey below.
        editor.binding.textPanel.fontIcon.performClick();
        line(brush, 150);
        // The ru control bakes the strokes into the photo, which adds the second history entry.
        editor.findViewById(R.id.ru).performClick();
        AppRun.idle(500);
        Bitmap painted = editor.binding.stickerView.getCurrentBitmap();
        assertEquals(OptionAdapter.COLORS[2], painted.getPixel(100, 50));
        assertEquals(OptionAdapter.COLORS[2], painted.getPixel(100, 62));
        assertEquals(GREY, painted.getPixel(100, 80));
        // If the colour is pure red, half opacity over grey gives about 0.5 × 255 + 0.5 × 128 ≈
        // 191 red and 64 green. That falls inside the accepted bands of 141 to 219 red and under
        // 120 green.
        int half = painted.getPixel(100, 100);
        assertTrue(Integer.toHexString(half), Color.red(half) > 140 && Color.red(half) < 220 && Color.green(half) < 120);
        assertEquals(GREY, painted.getPixel(100, 150));
        assertEquals(2, editor.binding.stickerView.history.size());
        assertEquals(1, editor.mode);

        // Neon: a stroke, then back discards it.
        tapTool(editor, 11);
        tapRow(editor.drawPanel.toolList, 1);
        assertEquals(14, editor.mode);
        line(brush, 100);
        // Back must keep the very same bitmap object and empty the brush's stroke list.
        editor.onBackPressed();
        AppRun.idle(500);
        assertSame(painted, editor.binding.stickerView.getCurrentBitmap());
        assertTrue(editor.canvas.activeBrush.strokes.isEmpty());

        // Neon again, kept with done.
        tapTool(editor, 11);
        tapRow(editor.drawPanel.toolList, 1);
        // Eraser option row 4 is chosen before the stroke. The result only needs to differ from
        // grey on row 100 and stay grey on row 170.
        tapRow(editor.drawPanel.eraserOptionList, 4);
        line(brush, 100);
        // The oj control keeps the neon stroke and adds the third history entry.
        editor.findViewById(R.id.oj).performClick();
        AppRun.idle(500);
        Bitmap neon = editor.binding.stickerView.getCurrentBitmap();
        assertTrue(neon.getPixel(100, 100) != GREY);
        assertEquals(GREY, neon.getPixel(100, 170));
        assertEquals(3, editor.binding.stickerView.history.size());
    }

    /** E14: the stroked area is pixelated, the rest is unchanged. */
    @Test
    public void mosaicPixelatesTheStrokedArea() throws Exception {
        PhotoEditorActivity editor = openEditor(AppRun.startMain(), photo("mosaic.png", 200, 200, Color.RED, Color.BLUE));
        tapTool(editor, 11);
        tapRow(editor.drawPanel.toolList, 2);
        waitFor(() -> editor.getSupportFragmentManager().findFragmentByTag("MosaicFragment") != null);
        AppRun.idle(500);
        MosaicDialogFragment mosaic = (MosaicDialogFragment) editor.getSupportFragmentManager().findFragmentByTag("MosaicFragment");
        View canvas = mosaic.binding.coloredImage;
        // s converts photo pixels to view pixels, assuming the photo fills the canvas width. A
        // 400-wide view gives s = 2, so photo x 60 becomes view x 120.
        float s = canvas.getWidth() / 200f;
        // The stroke crosses the red-blue border at column 100 along row 50.
        swipe(canvas, 60 * s, 50 * s, 140 * s, 50 * s);
        mosaic.getDialog().findViewById(R.id.od).performClick();
        waitFor(() -> editor.binding.stickerView.history.size() == 2);
        Bitmap result = editor.binding.stickerView.getCurrentBitmap();
        // Pixelation mixes colours across the border, so the stroked pixel at column 99 has lost
        // some red and gained some blue.
        int edge = result.getPixel(99, 50);
        assertTrue(Integer.toHexString(edge), Color.red(edge) < 250 && Color.blue(edge) > 5);
        // Row 170 is far from the stroke, so the border there stays sharp, with red at column 99
        // and blue at column 101.
        assertEquals(Color.RED, result.getPixel(99, 170));
        assertEquals(Color.BLUE, result.getPixel(101, 170));
    }

    /** E15: the sticker tabs and grid; a tap adds a sticker; back drops it; moved, it is baked where it lies. */
    @Test
    public void stickersAreAddedMovedAndBaked() throws Exception {
        PhotoEditorActivity editor = openEditor(AppRun.startMain(), photo("sticker.png", 200, 200, GREY, GREY));
        // Tool index 9 opens the sticker panel, which must show 13 tabs.
        tapTool(editor, 9);
        assertEquals(13, editor.binding.tabPanel.tabLayout.getTabCount());
        ViewPager pager = editor.binding.tabPanel.tabPager;
        // The idle after choosing page 1 lets the pager build that page's grid before currentGrid
        // reads it.
        pager.setCurrentItem(1);
        AppRun.idle(500);
        RecyclerView grid = currentGrid(pager);
        tapRow(grid, 0);
        assertEquals(1, editor.binding.stickerView.getStickers().size());
        // Back while the new sticker awaits confirmation drops it and closes the panel.
        editor.onBackPressed();
        assertTrue(editor.binding.stickerView.getStickers().isEmpty());
        assertEquals(1, editor.mode);
        // Back must close the panel without finishing the activity.
        assertFalse(editor.isFinishing());

        tapTool(editor, 9);
        tapRow(currentGrid(pager), 0);
        Sticker sticker = editor.binding.stickerView.getStickers().get(0);
        PointF centre = new PointF();
        // The sticker's centre is mapped into view coordinates so that the drag starts on the
        // sticker.
        sticker.getMappedCenter(centre, new float[2], new float[2]);
        // The drag moves the sticker 40 view pixels up and to the left.
        swipe(editor.binding.stickerView, centre.x, centre.y, centre.x - 40, centre.y - 40);
        // The rv control bakes the sticker into the photo, and the test waits for the second
        // history entry.
        editor.findViewById(R.id.rv).performClick();
        waitFor(() -> editor.binding.stickerView.history.size() == 2);
        Bitmap baked = editor.binding.stickerView.getCurrentBitmap();
        assertTrue(editor.binding.stickerView.getStickers().isEmpty());
        // Every fourth pixel in each direction is sampled, 2,500 samples in all. Changed pixels
        // must lie in the top-left 150 by 150, and more than 20 samples must have changed.
        int changed = 0;
        for (int x = 0; x < 200; x += 4) {
            for (int y = 0; y < 200; y += 4) {
                if (baked.getPixel(x, y) != GREY) {
                    changed++;
                    assertTrue(x < 150 && y < 150);
                }
            }
        }
        assertTrue(changed > 20);
    }

    /** E16: a text sticker with its settings; a double tap edits it; save bakes it. */
    @Test
    public void textIsAddedEditedAndBaked() throws Exception {
        PhotoEditorActivity editor = openEditor(AppRun.startMain(), photo("text.png", 300, 200, GREY, GREY));
        tapTool(editor, 5);
        // Tool index 5 adds the text dialog under the tag TextFragment, and the test looks it up
        // at once.
        StickerView dialog = (StickerView) editor.getSupportFragmentManager().findFragmentByTag("TextFragment");
        assertNotNull(dialog);
        dialog.binding.textInput.setText("Hello");
        dialog.binding.sizeBar.setProgress(40);
        tapRow(dialog.binding.colorList, 2);
        tapRow(dialog.binding.fontList, 3);
        dialog.binding.backgroundBar.setProgress(200);
        dialog.binding.shadowBar.setProgress(10);
        dialog.binding.alignIcon.performClick();
        doneOf(dialog).performClick();
        AppRun.idle(500);
        assertEquals(1, editor.mode);
        TextSticker text = (TextSticker) editor.binding.stickerView.getStickers().get(0);
        // Colour row 2 must be stored as pure red, and one tap of the align icon must give
        // alignment 2.
        assertEquals("Hello", text.config.text);
        assertEquals(Color.RED, text.config.textColor);
        assertEquals(2, text.config.alignment);
        assertTrue(text.config.hasBackground);

        // A double tap opens it again, hidden meanwhile; cancel shows it as it was.
        PointF centre = new PointF();
        text.getMappedCenter(centre, new float[2], new float[2]);
        // Each tapAt sends a down at the given time and an up 10 ms later, and these taps fall 100
        // ms apart on the sticker's centre.
        tapAt(editor.binding.stickerView, centre, 1000);
        tapAt(editor.binding.stickerView, centre, 1100);
        tapAt(editor.binding.stickerView, centre, 1200);
        AppRun.idle(500);
        assertFalse(text.visible);
        ((StickerView) editor.getSupportFragmentManager().findFragmentByTag("TextFragment")).binding.cancelIcon.performClick();
        AppRun.idle(500);
        assertTrue(text.visible);
        // The edit replaces it.
        tapAt(editor.binding.stickerView, centre, 3000);
        tapAt(editor.binding.stickerView, centre, 3100);
        tapAt(editor.binding.stickerView, centre, 3200);
        AppRun.idle(500);
        StickerView again = (StickerView) editor.getSupportFragmentManager().findFragmentByTag("TextFragment");
        assertEquals("Hello", again.binding.textInput.getText().toString());
        again.binding.textInput.setText("Hi");
        doneOf(again).performClick();
        AppRun.idle(500);
        // The edit replaces the sticker rather than adding one: a single sticker remains, and its
        // text is now Hi.
        assertEquals(1, editor.binding.stickerView.getStickers().size());
        assertEquals("Hi", ((TextSticker) editor.binding.stickerView.getStickers().get(0)).config.text);
        // Every third column of row 100, the photo's middle row, is sampled. More than 5 of the
        // 100 samples must differ from grey.
        Bitmap baked = editor.binding.stickerView.getBitmapWithStickers();
        int changed = 0;
        for (int x = 0; x < 300; x += 3) {
            if (baked.getPixel(x, 100) != GREY) {
                changed++;
            }
        }
        assertTrue(changed > 5);
    }

    /** E17: the threshold tool erases the sticker's one-colour background from the touched point; undo / redo; restore; done. */
    @Test
    public void stickerEraserErasesFromTheTouchedPoint() throws Exception {
        PhotoEditorActivity editor = openEditor(AppRun.startMain(), photo("erase.png", 200, 200, GREY, GREY));
        // Without a selected image sticker the eraser does not open.
        tapTool(editor, 10);
        assertEquals(1, editor.mode);
        // nextStarted gives null here because no StickerEraseActivity was started.
        assertEquals(null, AppRun.nextStarted(editor, StickerEraseActivity.class));

        tapTool(editor, 9);
        // Row 0 of the shown sticker page adds an image sticker, which is cast to DrawableSticker
        // below.
        tapRow(currentGrid(editor.binding.tabPanel.tabPager), 0);
        // Kept on the photo: the tools come back and back returns to the tool list.
        editor.binding.tabPanel.tabIcon.performClick();
        editor.onBackPressed();
        assertEquals(1, editor.mode);
        // The sticker is tapped to select it.
        DrawableSticker sticker = (DrawableSticker) editor.binding.stickerView.getStickers().get(0);
        PointF centre = new PointF();
        sticker.getMappedCenter(centre, new float[2], new float[2]);
        // Each tap in this test gets its own event time, far from the others.
        tapAt(editor.binding.stickerView, centre, 5000);
        assertSame(sticker, editor.binding.stickerView.getCurrentSticker());
        // A tap beside it clears the selection, and the eraser does not open; a tap on it again selects it.
        tapAt(editor.binding.stickerView, new PointF(5, 5), 6000);
        assertEquals(null, editor.binding.stickerView.getCurrentSticker());
        tapTool(editor, 10);
        assertEquals(null, AppRun.nextStarted(editor, StickerEraseActivity.class));
        tapAt(editor.binding.stickerView, centre, 7000);
        assertSame(sticker, editor.binding.stickerView.getCurrentSticker());
        tapTool(editor, 10);
        // The started intent is replayed into a new StickerEraseActivity, and the same intent is
        // used later to deliver the result back.
        Intent intent = AppRun.nextStarted(editor, StickerEraseActivity.class);
        StickerEraseActivity eraser = AppRun.open(StickerEraseActivity.class, intent);
        waitFor(() -> eraser.eraserView != null);
        EraserView view = eraser.eraserView;
        AppRun.idle(300);
        float cx = view.getWidth() / 2f;
        // The eraser works a set offset above the finger.
        float cy = view.getHeight() / 2f + eraser.binding.offsetSeekBar.getProgress() - 150;
        // The eraser's source bitmap is the sticker image being edited, and its centre pixel must
        // start fully opaque.
        Bitmap shown = view.sourceBitmap;
        int x = shown.getWidth() / 2;
        int y = shown.getHeight() / 2;
        assertEquals(255, Color.alpha(shown.getPixel(x, y)));

        // The hand eraser clears under the stroke; undone, the sticker is whole again.
        eraser.findViewById(R.id.se_erase).performClick();
        swipe(view, cx - 20, cy, cx + 20, cy);
        assertEquals(0, Color.alpha(view.sourceBitmap.getPixel(x, y)));
        eraser.binding.undoButton.performClick();
        assertEquals(255, Color.alpha(view.sourceBitmap.getPixel(x, y)));

        // The se_auto mode starts its erase from a single tap and runs it in the background, so
        // the test waits for autoEraseRunning to clear before reading pixels.
        eraser.findViewById(R.id.se_auto).performClick();
        tapAt(view, new PointF(cx, cy), 1000);
        waitFor(() -> !view.autoEraseRunning);
        assertEquals(0, Color.alpha(view.sourceBitmap.getPixel(x, y)));
        eraser.binding.undoButton.performClick();
        assertEquals(255, Color.alpha(view.sourceBitmap.getPixel(x, y)));
        eraser.binding.redoButton.performClick();
        assertEquals(0, Color.alpha(view.sourceBitmap.getPixel(x, y)));

        // Restore brings the sticker back under the stroke only.
        eraser.findViewById(R.id.se_restore).performClick();
        swipe(view, cx - 20, cy, cx + 20, cy);
        assertEquals(255, Color.alpha(view.sourceBitmap.getPixel(x, y)));
        // Done sets RESULT_OK. Robolectric does not pass the result back by itself, so it is
        // delivered to the editor with receiveResult.
        eraser.findViewById(R.id.se_done).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(eraser).getResultCode());
        shadowOf(editor).receiveResult(intent, Activity.RESULT_OK, null);
        // The sticker's drawable now holds the edited bitmap: 128 wide, opaque at its centre (64,
        // 64) and transparent at (64, 10) near its top edge.
        Bitmap result = ((BitmapDrawable) sticker.drawable).getBitmap();
        assertEquals(128, result.getWidth());
        assertEquals(255, Color.alpha(result.getPixel(64, 64)));
        assertEquals(0, Color.alpha(result.getPixel(64, 10)));
        assertEquals(1, editor.mode);
    }

    /**
     * Returns the text dialog's confirm icon, used as its done control.
     */
    private static View doneOf(StickerView dialog) {
        return dialog.binding.confirmIcon;
    }

    /** A horizontal stroke across the photo at photo row {@code y} (the photo fills the view's width). */
    private static void line(View brush, float y) {
        // With a 400-wide brush view the scale is 2, so row 50 becomes view y 100. The stroke then
        // runs from view x 40 to 360, leaving 20 photo pixels clear at each end.
        float scale = brush.getWidth() / 200f;
        swipe(brush, 20 * scale, y * scale, 180 * scale, y * scale);
    }

    /**
     * Sends a down at the given time and an up 10 ms later at the same point. Callers choose the
     * times to control how taps group.
     */
    private static void tapAt(View view, PointF at, long time) {
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, at.x, at.y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 10, MotionEvent.ACTION_UP, at.x, at.y, 0));
    }

    /**
     * Spaces its ten moves 10 ms apart with the up at 200 ms, then idles 50 ms so that drawing has
     * finished before pixels are read.
     */
    private static void swipe(View view, float x1, float y1, float x2, float y2) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x1, y1, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(0, i * 10, MotionEvent.ACTION_MOVE,
                    x1 + (x2 - x1) * i / 10, y1 + (y2 - y1) * i / 10, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(0, 200, MotionEvent.ACTION_UP, x2, y2, 0));
        AppRun.idle(50);
    }
}
