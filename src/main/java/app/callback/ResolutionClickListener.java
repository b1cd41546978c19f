/*
 * Runs one click action on its target, chosen by the type code. Type 0 starts the photo editor's
 * ShareTask with false and 1 closes the GIF-to-video screen. Type 2 toggles Wi-Fi transfer and 3
 * opens the resolution choice dialog from the settings fragment. Any other code opens the media
 * picker for one item, which is handed to EditPhotoCallback.
 */
package app.callback;

import android.util.Pair;
import android.view.View;

import java.util.Objects;

import app.recorder.ChoiceDialogs;
import app.settings.EditPhotoCallback;
import app.settings.MediaPickFragment;
import app.settings.ResolutionSelectListener;
import app.settings.SettingsFragment;
import net.miterex.recorderx.R;
import net.miterex.recorderx.activity.GifToVideoActivity;
import net.miterex.recorderx.activity.WifiTransferActivity;
import net.miterex.recorderx.util.FirebaseAnalyticsUtil;

public final class ResolutionClickListener implements View.OnClickListener {
    /**
     * Chooses the branch; a target of the wrong class makes the cast fail when the view is
     * clicked.
     */
    public final int type;
    public final Object target;

    public ResolutionClickListener(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        switch (type) {
            case 0: {
                com.garnevio.photo.editor.PhotoEditorActivity activity = (com.garnevio.photo.editor.PhotoEditorActivity)target;
                int code = com.garnevio.photo.editor.PhotoEditorActivity.REQUEST_CODE;
                activity.new ShareTask(false).execute(new Void[0]);
                break;
            }
            case 1: {
                GifToVideoActivity activity = (GifToVideoActivity) target;
                int code = GifToVideoActivity.REQUEST_CODE;
                activity.finish();
                break;
            }
            case 2: {
                WifiTransferActivity presenter = (WifiTransferActivity) target;
                int code = WifiTransferActivity.REQUEST_CODE;
                presenter.toggleTransfer();
                break;
            }
            case 3: {
                SettingsFragment fragment = (SettingsFragment) target;
                String[] permissions = SettingsFragment.STORAGE_PERMISSIONS;

                Objects.requireNonNull(fragment);

                // Report event.
                FirebaseAnalyticsUtil.logSimpleEvent("p_settings_page_resolution_pressed");

                // Single-choice dialog titled R.string.h3, built over R.array.o and tied to the
                // resolution key and the labelSix text view, with the pick passed to
                // ResolutionSelectListener.
                ChoiceDialogs.showChoiceDialogWithListener(fragment.getActivity(), R.string.h3,
                        R.array.o, "resolution",
                        fragment.binding.textSection.labelSix, false, new ResolutionSelectListener(fragment));

                break;
            }
            default: {
                MediaPickFragment fragment = (MediaPickFragment) target;
                String[] permissions = MediaPickFragment.PERMISSIONS;

                fragment.loadBannerAd();

                picker.PickerOptions config = new picker.PickerOptions();
                // Media type 1 with exactly one item, unlike type 2 in the cut-video picker branch
                // of CaptureClickListener.
                config.mediaType = 1;
                config.maxCount = 1;
                config.minCount = 1;

                fragment.pickerLauncher.launch(new Pair<>(config, new EditPhotoCallback(fragment)));
                break;
            }
        }
    }
}
