/*
 * Turns a View click into one of several unrelated actions, picked by the type fixed at
 * construction and applied to the target stored with it. Each case casts target to the one class
 * it expects. A constructor call whose target does not match its type therefore throws
 * ClassCastException on the first click. The listener holds no other state between clicks.
 */
package app.draw;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.common.lib.layer.data.ApplicationConfig;


import net.miterex.recorderx.R;
import net.miterex.recorderx.activity.GuideActivity;
import net.miterex.recorderx.service.MediaProjectionService;
import net.miterex.recorderx.util.FirebaseAnalyticsUtil;

import compat.ColorResources;
import permission.OverlayPermissionHelper;
import permissions.PermissionChecker;
import app.settings.SettingsFragment;

import app.selector.SelectorFragment;

/** Click listener shared by several screens; {@code type} selects which action runs on {@code target}. */
public final class ActionClickListener implements View.OnClickListener {

    /**
     * 0, 2 and 3 have their own cases; any other value runs the settings camera branch.
     */
    public final int type;
    /**
     * Held as Object so one listener class can serve the eraser panel, the guide, the selector
     * fragment and the settings fragment, each cast back in its own case.
     */
    public final Object target;

    public ActionClickListener(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (type) {
            case 0:
                EraserToolPanel panel = (EraserToolPanel) this.target;
                panel.showEraserPanel();
                return;
            case 2:
                GuideActivity guideActivity = (GuideActivity) this.target;
                FirebaseAnalyticsUtil.logSimpleEvent("p_guide_2");
                guideActivity.finishGuide();
                return;
            case 3:
                Fragment fragment = (SelectorFragment) this.target;
                // Opens the device's general system settings screen, not a page for this app.
                fragment.startActivity(new Intent(Settings.ACTION_SETTINGS));
                return;
            default:
                SettingsFragment settings = (SettingsFragment) this.target;
                FirebaseAnalyticsUtil.logSimpleEvent("p_settings_page_camera_pressed");
                if (ApplicationConfig.getBoolean("show_camera", false)) {
                    Intent intent = new Intent(settings.getContext(), MediaProjectionService.class);
                    intent.setAction("net.miterex.recorderx.ACTION_CLOSE_CAMERA");
                    ColorResources.startService(settings.getContext(), intent);
                } else {
                    Intent intent = new Intent(settings.getContext(), MediaProjectionService.class);
                    intent.setAction("net.miterex.recorderx.ACTION_OPEN_CAMERA");
                    // The open request goes to the service before the permission check below, so
                    // the service receives it even when the switch is left unchanged.
                    ColorResources.startService(settings.getContext(), intent);
                    // Only flip the switch once both the overlay and camera permissions are granted.
                    if (!OverlayPermissionHelper.getInstance().isGranted(settings.getContext()) || !PermissionChecker.hasPermissions(settings.getContext(), SettingsFragment.CAMERA_PERMISSIONS))
                        return;
                }
                settings.toggleConfig(settings.binding.checkSection.firstCheckBox, "show_camera");
                return;
        }
    }
}
