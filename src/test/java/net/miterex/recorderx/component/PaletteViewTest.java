package net.miterex.recorderx.component;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** The draw-on-screen canvas: strokes, undo, redo, clear and the eraser. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PaletteViewTest {
    private PaletteView palette;
    private int changes;

    @Before
    public void layOut() {
        palette = new PaletteView(RuntimeEnvironment.getApplication());
        palette.setCallback(() -> changes++);
        palette.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        palette.layout(0, 0, 100, 100);
    }

    @Test
    public void undoAndRedoMoveStrokesBetweenTheStacks() {
        stroke(20);
        stroke(60);
        assertStacks(2, 0);
        assertEquals(2, changes);

        palette.undo();
        palette.undo();
        palette.undo();
        assertStacks(0, 2);
        assertEquals(4, changes);

        palette.redo();
        assertStacks(1, 1);
        // A new stroke ends what could be redone.
        stroke(80);
        assertStacks(2, 0);

        palette.clear();
        assertStacks(0, 0);
        assertEquals(7, changes);
    }

    @Test
    public void undoRemovesTheStrokeFromTheCanvasAndTheEraserClearsIt() {
        stroke(50);
        assertEquals(Color.RED, pixel());
        palette.undo();
        assertEquals(Color.TRANSPARENT, pixel());
        palette.redo();
        assertEquals(Color.RED, pixel());

        palette.setMode(PaletteView.Mode.ERASER);
        stroke(50);
        assertEquals(Color.TRANSPARENT, pixel());
        palette.undo();
        assertEquals(Color.RED, pixel());
    }

    private void stroke(int y) {
        touch(MotionEvent.ACTION_DOWN, 10, y);
        touch(MotionEvent.ACTION_MOVE, 50, y);
        touch(MotionEvent.ACTION_MOVE, 90, y);
        touch(MotionEvent.ACTION_UP, 90, y);
    }

    private void touch(int action, float x, float y) {
        MotionEvent event = MotionEvent.obtain(0, 0, action, x, y, 0);
        palette.onTouchEvent(event);
        event.recycle();
    }

    private void assertStacks(int undo, int redo) {
        assertEquals(undo, palette.undoStack.size());
        assertEquals(redo, palette.redoStack.size());
    }

    /** The colour drawn at the middle of the line y = 50. */
    private int pixel() {
        Bitmap bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        palette.draw(new Canvas(bitmap));
        return bitmap.getPixel(50, 50);
    }
}
