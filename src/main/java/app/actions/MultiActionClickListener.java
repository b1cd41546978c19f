/*
 * Dispatches a click to one of four actions chosen by kind and casts target to the matching type.
 * Kind 0 rewinds the merge player and pauses it, and kind 1 forwards the click and view to
 * SplashActivity.onViewClicked. Kind 2 logs an analytics event and requests overlay permission
 * from the settings fragment. Any other kind toggles the watermark setting in the toolbox, closes
 * its dialog and posts an OverlayChangedEvent.
 */
package app.actions;

import android.content.Context;
import android.util.Log;
import android.view.View;

import java.util.Objects;

import app.recorder.control.ToolBoxController;
import app.settings.SettingsFragment;
import org.greenrobot.eventbus.EventBus;
import compat.ProjectionVersionCheck;
import event.OverlayChangedEvent;
import net.miterex.recorderx.activity.MergeVideoActivity;
import net.miterex.recorderx.activity.SplashActivity;
import net.miterex.recorderx.util.FirebaseAnalyticsUtil;
import org.apache.log4j.Logger;
import permission.OverlayPermissionHelper;
import permission.AppSecurityHelper;

public final class MultiActionClickListener implements android.view.View.OnClickListener {
    /**
     * Values 0 to 2 have their own branch, and everything else goes to the toolbox branch.
     */
    public final int kind;

    // 多方法点击监听器
    public final Object target;

    public MultiActionClickListener(final Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0: {
                MergeVideoActivity activity = ((MergeVideoActivity)target);
                // seekTo(long) moves within the current media item, whereas the seek runnables use
                // seekTo(index, ms) to change clips.
                activity.player.seekTo(0L);
                activity.player.setPlayWhenReady(false);
                break;
            }
            case 1: {
                SplashActivity splashActivity = ((SplashActivity)target);
                SplashActivity.onViewClicked(splashActivity, view);
                break;
            }
            case 2: {
                SettingsFragment    fragment   = ((SettingsFragment)target);
                Objects.requireNonNull(fragment);
                FirebaseAnalyticsUtil.logSimpleEvent("p_settings_page_request_overlay_permission");
                OverlayPermissionHelper helper = OverlayPermissionHelper.getInstance();
                Context context = fragment.getContext();
                Objects.requireNonNull(helper);
                // When ProjectionVersionCheck.check() returns true, the app security screen opens
                // instead of the overlay permission request.
                if (ProjectionVersionCheck.check()) {
                    AppSecurityHelper.openAppSecurity(context);
                } else {
                    try {
                        OverlayPermissionHelper.applyPermission(context);
                    } catch (Exception exception) {
                        // A failed permission request is written to the log.
                        Log.e("MultiActionClickListener", "Failed to request overlay permission", exception);
                    }
                }
                break;
            }
            default: {
                ToolBoxController toolBoxController = ((ToolBoxController)target);
                Objects.requireNonNull((Logger) toolBoxController.log);
                // toggleSetting receives the watermarkBox control and the key disable_watermark.
                // The dialog is closed and the event posted only after that call returns.
                toolBoxController.toggleSetting(toolBoxController.watermarkBox, "disable_watermark");
                toolBoxController.dismissDialog();
                EventBus.getDefault().post(new OverlayChangedEvent());
                break;
            }
        }
    }
}
