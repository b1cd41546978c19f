/*
 * Switches the video seek bar between cut, split and trim modes to match the checked radio button
 * on the cut video screen. It then asks the activity to recompute its ranges.
 */
package app.actions;

import android.widget.RadioGroup;

import net.miterex.recorderx.R;
import net.miterex.recorderx.activity.CutVideoActivity;
import net.miterex.recorderx.view.VideoSeekBar;

public final class CutModeRadioListener implements RadioGroup.OnCheckedChangeListener {

    public final CutVideoActivity activity;

    public CutModeRadioListener(CutVideoActivity cutVideoActivity) {
        this.activity = cutVideoActivity;
    }

    @Override
    public final void onCheckedChanged(RadioGroup radioGroup, int i) {
        // If the checked id matches none of the three buttons, the mode stays as it was, but the
        // ranges are still recomputed.
        if (radioGroup.getCheckedRadioButtonId() == R.id.a0o) {
            this.activity.binding.videoSeekBar.setMode(VideoSeekBar.Mode.CUT);
        } else if (radioGroup.getCheckedRadioButtonId() == R.id.a0p) {
            this.activity.binding.videoSeekBar.setMode(VideoSeekBar.Mode.SPLIT);
        } else if (radioGroup.getCheckedRadioButtonId() == R.id.a0q) {
            this.activity.binding.videoSeekBar.setMode(VideoSeekBar.Mode.TRIM);
        }
        CutVideoActivity cutVideoActivity = this.activity;
        int classInit = CutVideoActivity.CLASS_INIT;
        // The ranges are recomputed after the mode is set, so they reflect the newly chosen mode.
        cutVideoActivity.updateRanges();
    }
}
