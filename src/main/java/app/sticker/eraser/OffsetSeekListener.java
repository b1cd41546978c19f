/*
 * Maps the offset slider onto the eraser view: each change sets an offset of progress minus 150,
 * redraws, and writes the unshifted progress into offsetText. Nothing happens, not even the label
 * update, until the eraser view has been created.
 */
package app.sticker.eraser;

import android.widget.SeekBar;

import com.garnevio.photo.editor.eraser.StickerEraseActivity;

public final class OffsetSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final StickerEraseActivity activity;

    public OffsetSeekListener(StickerEraseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (activity.eraserView!= null) {
            // The offset is shifted by 150, so progress 150 means no offset and lower values give
            // negative offsets.
            activity.eraserView.setOffset(progress-150);
            activity.eraserView.invalidate();
            String text = String.valueOf(progress);
            activity.binding.offsetText.setText(text);
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }
}
