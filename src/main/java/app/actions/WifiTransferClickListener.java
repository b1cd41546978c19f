package app.actions;

import android.util.Pair;
import android.view.View;

import app.recorder.ChoiceDialogs;
import app.settings.MediaPickFragment;
import app.settings.MergeVideosCallback;
import app.settings.SettingsFragment;
import net.miterex.recorderx.R;
import picker.PickerOptions;

/**
 * One listener class serves several screens. kind picks the branch, and target must have the type
 * that branch casts to.
 */
public final class WifiTransferClickListener implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public WifiTransferClickListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 1: {
                // The settings' count-down row: the delay before a recording starts.
                SettingsFragment fragment = (SettingsFragment) target;
                ChoiceDialogs.showChoiceDialog(fragment.getActivity(), R.string.settings_count_down_title, R.array.g,
                        "count_down", fragment.binding.sectionOne.titleText);
                break;
            }
            case 2: {
                // The tools hub's merge panel: pick two to ten videos for the merge screen.
                MediaPickFragment fragment = (MediaPickFragment) target;
                fragment.loadBannerAd();
                PickerOptions options = new PickerOptions();
                options.mediaType = 2;
                options.maxCount = 10;
                options.minCount = 2;
                fragment.pickerLauncher.launch(new Pair<>(options, new MergeVideosCallback(fragment)));
                break;
            }
        }
    }
}
