/*
 * Serves three screens, chosen by the type given at construction, and target must be the matching
 * class or the cast fails. Type 0 shows progress on the compressed-image result screen and queues
 * an export task on the media executor. Type 1 pauses merge playback and calls selectItem(-1). Any
 * other type toggles the screen-off setting on the settings page.
 */
package app.actions;

import android.view.View;

import java.util.Objects;

import checks.Preconditions;
import app.export.ExportTask;
import app.recorder.MediaUtils;
import app.settings.SettingsFragment;
import net.miterex.recorderx.activity.CompressImageResultActivity;
import net.miterex.recorderx.activity.MergeVideoActivity;
import net.miterex.recorderx.util.FirebaseAnalyticsUtil;

public final class MultiClickListener implements View.OnClickListener {

    public final int type;
    public final Object target;

    public MultiClickListener(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                CompressImageResultActivity compressImageResultActivity = (CompressImageResultActivity) this.target;
                CompressImageResultActivity.Companion companion = CompressImageResultActivity.companion;
                Preconditions.checkNotNullParameter(compressImageResultActivity, "this$0");
                compressImageResultActivity.showProgress();
                MediaUtils.execute(new ExportTask(compressImageResultActivity, 1));
                return;
            case 1:
                MergeVideoActivity mergeVideoActivity = (MergeVideoActivity) this.target;
                // Playback is paused only if it is currently playing.
                if (mergeVideoActivity.player.isPlaying()) {
                    mergeVideoActivity.player.setPlayWhenReady(false);
                }
                // selectItem(-1) runs whether or not playback was paused.
                mergeVideoActivity.selectItem(-1);
                return;
            default:
                SettingsFragment settingsFragment = (SettingsFragment) this.target;
                String[] permissions = SettingsFragment.STORAGE_PERMISSIONS;
                Objects.requireNonNull(settingsFragment);
                // The analytics event is logged before the setting changes.
                FirebaseAnalyticsUtil.logSimpleEvent("p_settings_page_screen_off_pressed");
                // The third check box of the first section is paired with the "screen_off" config
                // key.
                settingsFragment.toggleConfig(settingsFragment.binding.sectionOne.thirdCheckBox, "screen_off");
                return;
        }
    }
}
