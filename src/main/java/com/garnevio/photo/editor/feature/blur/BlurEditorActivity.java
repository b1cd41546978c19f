package com.garnevio.photo.editor.feature.blur;

import android.graphics.Bitmap;
import android.widget.SeekBar;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Blurs parts of the photo with a brush. BlurImageView reads the brush size and the two bitmaps
 * from here.
 */
public class BlurEditorActivity extends AppCompatActivity {
    public static SeekBar brushSizeSeekBar;
    /** Shows the brush size. */
    public static BrushShapeView brushShapeView;
    /** The blurred copy of the photo, painted in by the brush. */
    public static Bitmap blurredBitmap;
    public static Bitmap originalBitmap;
    public static int displayWidth;
}
