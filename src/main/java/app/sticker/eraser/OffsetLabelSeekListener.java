/*
 * Maps the offset slider onto the eraser view: each change sets an offset of progress minus 150,
 * redraws, and shows the raw progress in the offset label. Changes made before the eraser view
 * exists are ignored, and the label is left as it was.
 */
package app.sticker.eraser;

import android.widget.SeekBar;

import com.garnevio.photo.editor.eraser.StickerEraseActivity;

public final class OffsetLabelSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final StickerEraseActivity activity;

    public OffsetLabelSeekListener(StickerEraseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (activity.eraserView!= null) {
            // Progress 225 gives an offset of 75, and progress 0 gives -150; the label shows 225,
            // not 75.
            activity.eraserView.setOffset(progress-150);
            activity.eraserView.invalidate();
            String text = String.valueOf(progress);
            activity.binding.offsetLabelText.setText(text);
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }
}
