package com.garnevio.photo.editor.feature.blur;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.SeekBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.ui.BlurEditBinding;

import net.miterex.recorderx.R;

/**
 * Blurs parts of the photo with a brush. BlurImageView reads the brush size and the two bitmaps
 * from here. The editor sets originalBitmap, blurredBitmap and displayWidth before it starts this
 * screen; confirm leaves the brushed photo in originalBitmap and answers RESULT_OK.
 */
public class BlurEditorActivity extends AppCompatActivity {
    public static SeekBar brushSizeSeekBar;
    /** Shows the brush size. */
    public static BrushShapeView brushShapeView;
    /** The blurred copy of the photo, painted in by the brush. */
    public static Bitmap blurredBitmap;
    public static Bitmap originalBitmap;
    public static int displayWidth;

    public BlurEditBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ConstraintLayout root = (ConstraintLayout) getLayoutInflater().inflate(R.layout.photo_editor_blur, null);
        binding = new BlurEditBinding(root, root.findViewById(R.id.blur_view), root.findViewById(R.id.blur_close),
                root.findViewById(R.id.blur_done), root.findViewById(R.id.blur_controls),
                root.findViewById(R.id.blur_title), root.findViewById(R.id.blur_value));
        setContentView(root);
        brushSizeSeekBar = root.findViewById(R.id.blur_size);
        brushShapeView = root.findViewById(R.id.blur_shape);
        binding.blurView.initEditor();
        brushSizeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                binding.blurView.brushWidth = (progress + 50) / binding.blurView.zoom;
                binding.blurView.updateBlurMask();
                brushShapeView.setShapeRadiusRatio(progress + 50);
                binding.valueText.setText(String.valueOf(progress));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        binding.maskImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        binding.previewImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                originalBitmap = binding.blurView.blurBitmap;
                setResult(Activity.RESULT_OK);
                finish();
            }
        });
    }
}
