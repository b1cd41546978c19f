package com.garnevio.photo.editor.eraser;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.appcompat.app.AppCompatActivity;

import app.sticker.eraser.BitmapPreparer;
import app.sticker.eraser.EraserDismissListener;
import app.sticker.eraser.ImageButtonUpdater;
import app.sticker.eraser.OffsetLabelSeekListener;
import app.sticker.eraser.OffsetSeekListener;
import app.sticker.eraser.OffsetValueSeekListener;
import app.sticker.eraser.RadiusSeekListener;
import app.sticker.eraser.ThresholdSeekListener;
import app.ui.StickerEraseBinding;

import net.miterex.recorderx.R;

import util.DensityUtil;

import widget.EraserView;

/**
 * Erases the background of a sticker: by hand, by restoring, or by colour from a touched point.
 * The caller sets sourceBitmap before it starts the screen; done leaves the erased sticker, at its
 * own size, in sourceBitmap and answers RESULT_OK.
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

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = StickerEraseBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.offsetSeekBar.setOnSeekBarChangeListener(new OffsetSeekListener(this));
        ((SeekBar) findViewById(R.id.se_offset_bar_restore)).setOnSeekBarChangeListener(new OffsetLabelSeekListener(this));
        ((SeekBar) findViewById(R.id.se_offset_bar_auto)).setOnSeekBarChangeListener(new OffsetValueSeekListener(this));
        binding.radiusSeekBar.setOnSeekBarChangeListener(new RadiusSeekListener(this));
        binding.thresholdSeekBar.setOnSeekBarChangeListener(new ThresholdSeekListener(this));
        int[] modeButtons = {R.id.se_erase, R.id.se_auto, R.id.se_restore};
        int[] modes = {EraserView.MODE_ERASE, EraserView.MODE_AUTO, EraserView.MODE_RESTORE};
        for (int i = 0; i < modes.length; i++) {
            final int mode = modes[i];
            findViewById(modeButtons[i]).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (eraserView != null) {
                        eraserView.setMODE(mode);
                        eraserView.setDrawingEnabled(true);
                    }
                }
            });
        }
        binding.undoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (eraserView != null) {
                    eraserView.undo();
                }
            }
        });
        binding.redoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (eraserView != null) {
                    eraserView.redo();
                }
            }
        });
        findViewById(R.id.se_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.se_done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (eraserView == null) {
                    return;
                }
                // Back from the screen's scale to the padded size, then the padding cut away.
                int padding = DensityUtil.dpToPx(StickerEraseActivity.this, 42);
                Bitmap padded = Bitmap.createScaledBitmap(eraserView.sourceBitmap,
                        bitmapWidth + padding * 2, bitmapHeight + padding * 2, true);
                sourceBitmap = Bitmap.createBitmap(padded, padding, padding, bitmapWidth, bitmapHeight);
                setResult(RESULT_OK);
                finish();
            }
        });
        final ProgressDialog dialog = new ProgressDialog(this);
        dialog.setCancelable(false);
        dialog.setOnDismissListener(new EraserDismissListener(this));
        dialog.show();
        // The bitmap is fitted to the image area, so it is prepared once that area is laid out.
        binding.imageContainer.post(new Runnable() {
            @Override
            public void run() {
                maxWidth = binding.imageContainer.getWidth();
                maxHeight = binding.imageContainer.getHeight();
                new Thread(new BitmapPreparer(StickerEraseActivity.this, dialog)).start();
            }
        });
    }

    /** Sets an undo or redo button's image and enabled state, on the UI thread. */
    public void updateButton(ImageView button, int imageResId, boolean enabled) {
        runOnUiThread(new ImageButtonUpdater(button, imageResId, enabled));
    }
}
