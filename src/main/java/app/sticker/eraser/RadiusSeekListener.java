/*
 * Maps the radius slider onto the eraser view: each change sets a radius of progress plus 2,
 * redraws, and shows the raw progress in radiusText. Changes made before the eraser view exists
 * are ignored.
 */
package app.sticker.eraser;

import android.widget.SeekBar;

import com.garnevio.photo.editor.eraser.StickerEraseActivity;

public final class RadiusSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final StickerEraseActivity activity;

    public RadiusSeekListener(StickerEraseActivity activity) {
        this.activity =activity;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (activity.eraserView != null) {
            // The +2 keeps the radius at 2 or more even at progress 0; the starting progress of 18
            // gives a radius of 20 while the label reads 18.
            activity.eraserView.setRadius(progress + 2);
            activity.eraserView.invalidate();
            String text = String.valueOf(progress);
            activity.binding.radiusText.setText(text);
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }
}
