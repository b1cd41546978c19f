package net.miterex.recorderx.activity;

import android.graphics.Rect;
import android.widget.FrameLayout;
import android.widget.SeekBar;

/**
 * Compare slider of an image compression result row: the compressed image, laid over the
 * original, shows only left of the slider's position.
 */
public final class ProgressSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final CompressImageResultActivity.ItemHolder holder;

    public ProgressSeekListener(CompressImageResultActivity.ItemHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        FrameLayout compressed = holder.binding.compressedContainer;
        compressed.setClipBounds(new Rect(0, 0, compressed.getWidth() * progress / seekBar.getMax(), compressed.getHeight()));
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
