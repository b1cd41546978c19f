/*
 * Runs a settings action chosen by kind: for kind 2 it opens the bitrate choice dialog on the
 * fragment's activity for the "bitrate" key, handing over the row's second label; any other kind
 * does nothing.
 */
package zennerel;

import android.view.View;

import app.recorder.ChoiceDialogs;
import app.settings.SettingsFragment;
import net.miterex.recorderx.R;

/** Settings row listener picked by kind; kind 2 is the bitrate row. */
public final class CurveEditClickListener implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public CurveEditClickListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 2: {
                // For kind 2 the target must be a SettingsFragment, or this cast throws
                // ClassCastException.
                SettingsFragment fragment = (SettingsFragment) target;
                ChoiceDialogs.showChoiceDialog(fragment.getActivity(), R.string.settings_bitrate_title, R.array.e,
                        "bitrate", fragment.binding.textSection.labelTwo);
                break;
            }
        }
    }
}
