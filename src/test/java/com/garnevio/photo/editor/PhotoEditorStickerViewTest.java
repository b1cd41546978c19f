package com.garnevio.photo.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import app.sticker.DrawableSticker;
import app.sticker.Sticker;
import app.sticker.StickerContainer;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** The editor's photo view: its edit history, and picking, moving, removing and baking stickers. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoEditorStickerViewTest {
    private PhotoEditorStickerView view;
    private final List<Sticker> opened = new ArrayList<>();
    private long time = 1000;

    @Before
    public void setUp() {
        view = new PhotoEditorStickerView(RuntimeEnvironment.getApplication());
        view.setStickerViewListener(new StickerContainer.StickerViewListener() {
            @Override
            public void openTextEditor(Sticker sticker) {
                opened.add(sticker);
            }
        });
    }

    @Test
    public void aNewEditDropsTheStepsThatCouldBeRedone() {
        Bitmap first = solid(Color.RED);
        Bitmap second = solid(Color.GREEN);
        Bitmap third = solid(Color.BLUE);
        view.setImageSource(first);
        view.setImageSource(second);
        // Undo as the editor's undo button does it.
        view.setImageSourceUndoRedo(view.history.get(--view.historyIndex));
        assertSame(first, view.getCurrentBitmap());
        assertEquals(2, view.history.size());

        view.setImageSource(third);
        assertEquals(2, view.history.size());
        assertSame(third, view.history.get(1));
        assertEquals(1, view.historyIndex);
    }

    @Test
    public void aStickerAddedBeforeLayoutIsPlacedSelectedMovedAndRemoved() {
        view.setImageSource(Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888));
        DrawableSticker sticker = new DrawableSticker(new BitmapDrawable(view.getResources(), solid(Color.GREEN)));
        view.addSticker(sticker);
        assertTrue(view.getStickers().isEmpty());
        // Shown in a window: placed once laid out.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout root = new FrameLayout(activity);
        root.addView(view, new FrameLayout.LayoutParams(400, 400));
        activity.setContentView(root);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, view.getStickers().size());
        assertEquals(200f, center(sticker).x, 0.5f);

        // A tap beside it clears the selection but the sticker stays the last one handled.
        touch(MotionEvent.ACTION_DOWN, 20, 20);
        assertNull(view.getCurrentSticker());
        assertSame(sticker, view.getLastHandlingSticker());

        time += 1000;
        touch(MotionEvent.ACTION_DOWN, 200, 200);
        touch(MotionEvent.ACTION_MOVE, 230, 210);
        touch(MotionEvent.ACTION_UP, 230, 210);
        assertSame(sticker, view.getCurrentSticker());
        assertEquals(230f, center(sticker).x, 0.5f);
        assertEquals(210f, center(sticker).y, 0.5f);
        assertTrue(opened.isEmpty());

        // A second tap soon after opens the sticker's editor.
        touch(MotionEvent.ACTION_DOWN, 230, 210);
        assertEquals(1, opened.size());

        view.getStickers().remove(view.getLastHandlingSticker());
        assertTrue(view.getStickers().isEmpty());
    }

    @Test
    public void stickersAreBakedIntoThePhotoAtItsOwnSize() {
        view.setImageSource(Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888));
        layout();
        view.addSticker(new DrawableSticker(new BitmapDrawable(view.getResources(), solid(Color.GREEN))));

        // The photo fills 400x200 at y 100; the sticker covers its middle half.
        Bitmap result = view.getBitmapWithStickers();
        assertEquals(200, result.getWidth());
        assertEquals(Color.GREEN, result.getPixel(100, 50));
        assertEquals(0, result.getPixel(20, 50));
        assertEquals(0, Color.alpha(view.getCurrentBitmap().getPixel(100, 50)));
    }

    private void layout() {
        view.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 400, 400);
    }

    private void touch(int action, float x, float y) {
        time += 10;
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, action, x, y, 0));
    }

    private static PointF center(Sticker sticker) {
        PointF point = new PointF();
        sticker.getMappedCenter(point, new float[2], new float[2]);
        return point;
    }

    private static Bitmap solid(int color) {
        Bitmap bitmap = Bitmap.createBitmap(50, 50, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return bitmap;
    }
}
