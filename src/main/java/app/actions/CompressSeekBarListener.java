/*
 * Applies the global quality seek bar on the image compression options screen. Each progress
 * change is stored in the activity's settings, shown as a percentage, and copied into every item
 * option that is not in auto mode. Touch start and stop do nothing.
 */
package app.actions;

import android.widget.SeekBar;

import java.util.ArrayList;

import checks.Preconditions;
import app.ui.binding.CompressImageOptionsBinding;
import net.miterex.recorderx.activity.CompressImageOptionsActivity;

public final class CompressSeekBarListener implements SeekBar.OnSeekBarChangeListener {

    public final CompressImageOptionsActivity activity;

    public CompressSeekBarListener(CompressImageOptionsActivity compressImageOptionsActivity) {
        this.activity = compressImageOptionsActivity;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        this.activity.settings.quality = progress;
        CompressImageOptionsBinding activityBinding = this.activity.binding;
        if (activityBinding != null) {
            // For example, progress 75 shows "75%", and every non-auto item gets quality 75.
            activityBinding.tvQuality.setText(progress + "%");
            // Items outside auto mode follow the global quality.
            for (CompressImageOption compressImageOption : (ArrayList<CompressImageOption>) this.activity.compressItems) {
                if (!compressImageOption.isAutoMode) {
                    compressImageOption.quality = progress;
                }
            }
            return;
        }
        // Reached only while the binding is unset. settings.quality has already been updated by
        // then, and the helper reports the uninitialised property.
        Preconditions.throwUninitializedProperty("binding");
        throw null;
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }
}
