/*
 * Maps the offset slider onto the eraser view: each change sets an offset of progress minus 150,
 * redraws, and writes the progress into offsetValueText. Changes that arrive before the eraser
 * view exists are dropped entirely.
 */
package app.sticker.eraser;

import android.widget.SeekBar;

import com.garnevio.photo.editor.eraser.StickerEraseActivity;

public final class OffsetValueSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final StickerEraseActivity activity;

    public OffsetValueSeekListener(StickerEraseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (activity.eraserView!= null) {
            // Progress 100 gives an offset of -50, while the label still reads 100.
            activity.eraserView.setOffset(progress-150);
            activity.eraserView.invalidate();
            String text = String.valueOf(progress);
            activity.binding.offsetValueText.setText(text);
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }
}
