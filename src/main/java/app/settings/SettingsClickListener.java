/*
 * Click handler for settings rows, where the action code picks the row. Each click first logs an
 * analytics event; action 0 opens the shake dialog, and any other value runs the audio-preference
 * flow.
 */
package app.settings;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.common.lib.layer.data.ApplicationConfig;

import net.miterex.recorderx.R;
import net.miterex.recorderx.util.FirebaseAnalyticsUtil;
import app.recorder.ChoiceDialogs;
import net.miterex.recorderx.component.ShakeAlertDialog;
import toast.ToastHelper;
import permissions.PermissionChecker;

public final class SettingsClickListener implements View.OnClickListener {
    public final int action;
    public final SettingsFragment fragment;

    public SettingsClickListener(SettingsFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                FirebaseAnalyticsUtil.logEvent("p_settings_page_shake_pressed");
                new ShakeAlertDialog(fragment.getContext()).show();
                break;
            default:
                FirebaseAnalyticsUtil.logEvent("p_settings_page_audio_pressed");
                // When audio_preference holds its default 0 and the audio permissions are missing,
                // a toast is shown instead of the dialog; any other stored value skips the
                // permission check.
                if (ApplicationConfig.getInt("audio_preference", 0) == 0
                        && !PermissionChecker.hasPermissions(fragment.getContext(), SettingsFragment.AUDIO_PERMISSIONS)) {
                    ToastHelper.makeText(fragment.getContext(), R.string.pg).show();
                } else {
                    FragmentActivity activity = fragment.getActivity();
                    TextView valueView = fragment.binding.textSection.labelOne;
                    // The dialog is shown while holding the ChoiceDialogs class lock, so it cannot
                    // interleave with other code synchronised on that class.
                    synchronized (ChoiceDialogs.class) {
                        ChoiceDialogs.showAudioPreference(activity, valueView);
                    }
                }
        }
    }
}
