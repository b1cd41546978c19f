/*
 * Serves four click targets chosen by type, and target must be the matching class or the cast
 * fails. Type 0 shows progress on the compressed-image result screen and queues a
 * BackgroundTaskRunnable of type 2 on the media executor. Types 1 and 2 finish the video
 * compression result and Wi-Fi transfer screens. Any other type toggles the capture-notification
 * setting on the settings page.
 */
package app.actions;

import android.view.View;

import java.util.Objects;

import checks.Preconditions;
import app.draw.BackgroundTaskRunnable;
import app.recorder.MediaUtils;
import app.settings.SettingsFragment;
import net.miterex.recorderx.activity.CompressImageResultActivity;
import net.miterex.recorderx.activity.CompressVideoResultActivity;
import net.miterex.recorderx.activity.WifiTransferActivity;
import net.miterex.recorderx.util.FirebaseAnalyticsUtil;

public final class ResultClickListener implements View.OnClickListener {

    public final int type;
    public final Object target;

    public ResultClickListener(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                CompressImageResultActivity.Companion companion = CompressImageResultActivity.companion;
                // A null target fails here, before progress is shown or any work is queued.
                Preconditions.checkNotNullParameter((CompressImageResultActivity) this.target, "this$0");
                ((CompressImageResultActivity) this.target).showProgress();
                // Progress is shown first, and then the work is handed to the executor rather than
                // run on the clicking thread.
                MediaUtils.execute(new BackgroundTaskRunnable((CompressImageResultActivity) this.target, 2));
                return;
            case 1:
                CompressVideoResultActivity.Companion videoCompanion = CompressVideoResultActivity.companion;
                Preconditions.checkNotNullParameter((CompressVideoResultActivity) this.target, "this$0");
                ((CompressVideoResultActivity) this.target).finish();
                return;
            case 2:
                int classInit = WifiTransferActivity.CLASS_INIT;
                ((WifiTransferActivity) this.target).finish();
                return;
            default:
                SettingsFragment settingsFragment = (SettingsFragment) this.target;
                String[] permissions = SettingsFragment.STORAGE_PERMISSIONS;
                Objects.requireNonNull(settingsFragment);
                // The event is logged, and then the first check box of the first section is
                // toggled under the "capture_notification" key.
                FirebaseAnalyticsUtil.logSimpleEvent("p_settings_page_capture_notification_pressed");
                settingsFragment.toggleConfig(settingsFragment.binding.sectionOne.firstCheckBox, "capture_notification");
                return;
        }
    }
}
