/*
 * Adapts PermissionUtils' full callback to a simple one: a grant is passed straight on, and a
 * denial is passed on only when no permission was denied forever. When some were, and the activity
 * is not finishing, it shows a non-cancelable alert with the given message. Its OK button opens
 * the app's settings page and its Cancel button only closes it, and in that case simpleCallback
 * receives nothing.
 */
package app.recorder;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.StringUtils;

import java.util.List;

import net.miterex.recorderx.AndroidApplication;

// Shows a dialog leading to the app settings when permissions are denied forever
public final class PermissionDialogCallback implements PermissionUtils.FullCallback {
    public final PermissionUtils.SimpleCallback simpleCallback;
    public final int messageResId;
    public final Activity activity;

    public PermissionDialogCallback(PermissionUtils.SimpleCallback simpleCallback, Activity activity, int message) {
        this.simpleCallback = simpleCallback;
        this.activity = activity;
        this.messageResId = message;
    }

    @Override
    public void onGranted(List<String> permissionsGranted) {
        simpleCallback.onGranted();
    }

    @Override
    public void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied) {
        // Returns with no callback at all when the activity is finishing, so no dialog is attached
        // to a window that is going away.
        if (activity.isFinishing())
            return;
        if (!permissionsDeniedForever.isEmpty()) {
            // Because setCancelable(false) is set, only the two buttons close the dialog.
            Dialog dialog = new AlertDialog.Builder(activity)
                    .setCancelable(false).setTitle(StringUtils.getString(android.R.string.dialog_alert_title))
                    .setMessage(messageResId)
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public final void onClick(DialogInterface dialog, int which) {
                            PermissionUtils.launchAppDetailsSettings();
                            // Called right after leaving for the settings screen, as ShareUtils
                            // does before its own external launches.
                            AndroidApplication.instance.onExternalActivityLaunch();

                            if (dialog != null)
                                dialog.dismiss();
                        }
                    })
                    .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public final void onClick(DialogInterface dialog, int which) {
                            if (dialog != null)
                                dialog.dismiss();
                        }
                    }).create();
            // Window attributes are changed after show, once the dialog's window exists; the width
            // becomes 95% of the display, so a 1080 px display gives 1026 px.
            dialog.show();

            // set width of dialog
            Activity activity = this.activity;
            Window window = dialog.getWindow();
            WindowManager windowManager = activity.getWindowManager();
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = (int) (windowManager.getDefaultDisplay().getWidth() * 0.95);
            params.gravity = Gravity.CENTER;
            window.setAttributes(params);
        } else {
            // Only temporary denials reach the simple callback's onDenied.
            simpleCallback.onDenied();
        }
    }
}
