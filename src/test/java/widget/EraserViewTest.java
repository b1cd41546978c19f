package widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** The sticker eraser: manual and automatic erasing, and the undo/redo history they make. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EraserViewTest {
    private EraserView view;
    private final List<String> buttons = new ArrayList<>();

    @Before
    public void setUp() {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // Left half red, right half blue.
        int[] pixels = new int[100 * 100];
        for (int i = 0; i < pixels.length; i++) {
            pixels[i] = i % 100 < 50 ? Color.RED : Color.BLUE;
        }
        Bitmap bitmap = Bitmap.createBitmap(pixels, 100, 100, Bitmap.Config.ARGB_8888);
        view = new EraserView(RuntimeEnvironment.getApplication());
        view.setImageBitmap(bitmap);
        view.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 100, 100);
        view.setUndoRedoListener(new EraserView.UndoRedoListener() {
            @Override
            public void updateUndoButton(boolean enabled, int remaining) {
                buttons.add("undo " + enabled + " " + remaining);
            }

            @Override
            public void updateRedoButton(boolean enabled, int remaining) {
                buttons.add("redo " + enabled + " " + remaining);
            }
        });
        view.setOffset(0);
        view.setRadius(5);
        view.setDrawingEnabled(true);
    }

    @After
    public void tearDown() {
        ShadowPausedAsyncTask.reset();
    }

    @Test
    public void erasingIsUndoneAndRedoneStepByStep() {
        view.setMODE(EraserView.MODE_ERASE);
        stroke(20, 50, 30, 50);
        assertEquals(0, Color.alpha(view.sourceBitmap.getPixel(25, 50)));
        assertEquals(Color.RED, view.sourceBitmap.getPixel(25, 80));
        assertEquals("undo true 1", buttons.get(buttons.size() - 2));
        assertEquals("redo false 0", buttons.get(buttons.size() - 1));

        view.undo();
        assertEquals(Color.RED, view.sourceBitmap.getPixel(25, 50));
        assertEquals("redo true 1", buttons.get(buttons.size() - 1));

        view.redo();
        assertEquals(0, Color.alpha(view.sourceBitmap.getPixel(25, 50)));
        assertEquals("undo true 1", buttons.get(buttons.size() - 2));

        // A new change after an undo drops what could be redone.
        view.undo();
        view.setMODE(EraserView.MODE_RESTORE);
        stroke(70, 50, 70, 50);
        assertEquals("redo false 0", buttons.get(buttons.size() - 1));
        assertEquals(Color.RED, view.sourceBitmap.getPixel(25, 50));
    }

    @Test
    public void autoEraseClearsTheTappedColourAreaAndCanBeUndone() {
        view.setMODE(EraserView.MODE_AUTO);
        view.setThreshold(30);
        stroke(75, 50, 75, 50);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(0, Color.alpha(view.sourceBitmap.getPixel(99, 0)));
        assertEquals(0, Color.alpha(view.sourceBitmap.getPixel(50, 99)));
        assertEquals(Color.RED, view.sourceBitmap.getPixel(49, 50));
        view.undo();
        assertEquals(Color.BLUE, view.sourceBitmap.getPixel(75, 50));
    }

    private void stroke(float fromX, float fromY, float toX, float toY) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, fromY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, toX, toY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, toX, toY, 0));
    }
}
