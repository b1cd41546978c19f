/*
 * Click handler for two settings rows chosen by the action code. Action 0 opens Wi-Fi transfer
 * when storage permissions are held, and any other value opens the frame-rate choice dialog. Each
 * click logs an analytics event first.
 */
package app.settings;

import android.content.Intent;
import android.view.View;

import net.miterex.recorderx.R;
import net.miterex.recorderx.activity.WifiTransferActivity;
import net.miterex.recorderx.util.FirebaseAnalyticsUtil;
import app.recorder.ChoiceDialogs;
import toast.ToastHelper;
import permissions.PermissionChecker;

public final class WifiSettingsClickListener implements View.OnClickListener {
    public final int action;
    public final SettingsFragment fragment;

    public WifiSettingsClickListener(SettingsFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                FirebaseAnalyticsUtil.logEvent("p_settings_wifi_pressed");
                // Without storage permission, only a toast is shown; the permission is not
                // requested here.
                if (!PermissionChecker.hasPermissions(fragment.getContext(), SettingsFragment.STORAGE_PERMISSIONS)) {
                    ToastHelper.makeText(fragment.getContext(), R.string.ae).show();
                } else {
                    fragment.startActivity(new Intent(fragment.getContext(), WifiTransferActivity.class));
                }
                break;
            default:
                FirebaseAnalyticsUtil.logEvent("p_settings_page_framerate_pressed");
                // The "framerate" key and labelThree are passed to the dialog, which presents the
                // options from R.array.j.
                ChoiceDialogs.showChoiceDialog(fragment.getActivity(), R.string.gx, R.array.j, "framerate",
                        fragment.binding.textSection.labelThree);
        }
    }
}
