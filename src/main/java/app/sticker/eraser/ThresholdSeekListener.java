/*
 * Applies the threshold only when the user lets go of the slider, not on every change. It then
 * starts an automatic erase pass from the eraser view's last touch point. Releases made before the
 * eraser view exists are ignored.
 */
package app.sticker.eraser;

import android.widget.SeekBar;

import com.garnevio.photo.editor.eraser.StickerEraseActivity;

import widget.EraserView;

public final class ThresholdSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final StickerEraseActivity activity;

    public ThresholdSeekListener(StickerEraseActivity activity) {
        this.activity=activity;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        if (activity.eraserView != null) {
            // The +10 sets a floor: the starting progress of 20 gives a threshold of 30, and
            // progress 0 gives 10.
            activity.eraserView.setThreshold(seekBar.getProgress() + 10);
            EraserView view=activity.eraserView;
            // Start the background pass unless one is already running
            if (view.sourceBitmap != null && !view.autoEraseRunning) {

                // The flag is set before execute, so a second release arriving after this check
                // cannot start a second pass while this one is marked as running.
                view.autoEraseRunning = true;
                view.new AutoEraseTask(EraserView.lastTouchPoint).execute(new Void[0]);
            }

        }

    }
}
