/*
 * Mirrors each slider change into the screen-wide quality, its percent label and every row's
 * quality, whether the user or code moved the slider.
 */
package app.actions;

import android.widget.SeekBar;

import net.miterex.recorderx.activity.CompressVideoOptionsActivity;

/** Global quality slider of the video options screen: every row follows it. */
public final class CompressVideoSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final CompressVideoOptionsActivity activity;

    public CompressVideoSeekBarListener(CompressVideoOptionsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        activity.options.quality = progress;
        activity.binding.tvQuality.setText(progress + "%");
        // Each row's own quality is overwritten, so per-row values set earlier are replaced on any
        // slider move.
        for (ItemCompressVideoOption item : activity.items) {
            item.quality = progress;
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
