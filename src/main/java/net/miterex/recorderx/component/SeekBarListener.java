package net.miterex.recorderx.component;

import android.widget.SeekBar;

import com.common.lib.layer.data.ApplicationConfig;

/**
 * The shake dialog's sensitivity bar: a change by the user is stored as "shake_percent" and
 * applied to the dialog's live detector.
 */
public final class SeekBarListener implements SeekBar.OnSeekBarChangeListener {

    public final ShakeAlertDialog dialog;

    public SeekBarListener(ShakeAlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser) {
            ApplicationConfig.putInt("shake_percent", progress);
            dialog.shakeDetector.sensitivity = progress;
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
