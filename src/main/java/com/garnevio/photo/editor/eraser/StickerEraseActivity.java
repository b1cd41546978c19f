package com.garnevio.photo.editor.eraser;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import app.sticker.eraser.ImageButtonUpdater;
import app.ui.StickerEraseBinding;

import widget.EraserView;

/**
 * Erases the background of a sticker: by hand, by restoring, or by colour from a touched point.
 * The caller sets sourceBitmap before it starts the screen.
 */
public class StickerEraseActivity extends AppCompatActivity {
    /** The sticker bitmap to erase; padded and fitted by BitmapPreparer. */
    public static Bitmap sourceBitmap;
    /** The unpadded size of the sticker bitmap. */
    public static int bitmapWidth;
    public static int bitmapHeight;
    /** Paints the original pixels back when restoring. */
    public static BitmapShader originalShader;

    public StickerEraseBinding binding;
    public boolean loadFailed;
    /** An unpadded copy of the sticker bitmap. */
    public Bitmap originalBitmap;
    /** The size of the image area that the bitmap is fitted to. */
    public int maxWidth;
    public int maxHeight;
    public EraserView eraserView;
    /** Shows the erasable area, tinted, under the eraser view. */
    public ImageView highlightView;

    /** Sets an undo or redo button's image and enabled state, on the UI thread. */
    public void updateButton(ImageView button, int imageResId, boolean enabled) {
        runOnUiThread(new ImageButtonUpdater(button, imageResId, enabled));
    }
}
