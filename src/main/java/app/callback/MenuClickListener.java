/*
 * Runs one click action, chosen by the type code. Type 0 dismisses the target dialog and 2
 * forwards the clicked view to the selector activity's option handler. Any other code, 1 included,
 * logs a settings event and runs the watermark toggle through the settings presenter's
 * runUnlocked.
 */
package app.callback;

import android.app.Dialog;
import android.view.View;


import java.util.Objects;

import app.settings.SettingsFragment;
import app.settings.WatermarkToggleCallback;
import settings.SettingsView;
import net.miterex.recorderx.activity.SelectorActivity;
import net.miterex.recorderx.util.FirebaseAnalyticsUtil;

/**
 * Type 0 expects a Dialog and 2 a SelectorActivity. Any other type
 * expects a SettingsFragment.
 */
public final class MenuClickListener implements View.OnClickListener {
    /**
     * Any value other than 0 or 2 makes onClick treat the target as a SettingsFragment.
     */
    public final int type;
    public final Object target;

    public MenuClickListener(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        switch (type) {
            case 0: {
                Dialog dialog = (Dialog) target;
                int code = com.garnevio.photo.editor.PhotoEditorActivity.REQUEST_CODE;
                dialog.dismiss();
                break;
            }
            case 2: {
                SelectorActivity activity = (SelectorActivity)target;
                SelectorActivity.onOptionClicked(activity, v);
                break;
            }
            default: {
                SettingsFragment fragment = (SettingsFragment) target;
                String[] permissions = SettingsFragment.STORAGE_PERMISSIONS;

                // A null fragment stops here, before the event is logged and the presenter, cast
                // to SettingsView, runs WatermarkToggleCallback.
                Objects.requireNonNull(fragment);

                // Report event.
                FirebaseAnalyticsUtil.logSimpleEvent("p_settings_page_watermark_pressed");
                ((SettingsView) fragment.presenter).runUnlocked(new WatermarkToggleCallback(fragment));
                break;
            }
        }
    }
}
