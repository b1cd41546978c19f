package app.recorder;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.UtilsTransActivity;

// Explains why a permission is needed before it is asked again: OK asks again, Cancel gives up
public final class RationaleMessage implements PermissionUtils.OnRationaleListener {
    public final int messageResId;

    /**
     * message is a string resource id that becomes the dialog text.
     */
    public RationaleMessage(int message) {
        this.messageResId = message;
    }

    @Override
    public void rationale(UtilsTransActivity activity, final PermissionUtils.OnRationaleListener.ShouldRequest shouldRequest) {
        // The dialog is not cancelable, so exactly one of the two buttons answers shouldRequest.
        new AlertDialog.Builder(activity)
                .setCancelable(false)
                .setTitle(android.R.string.dialog_alert_title)
                .setMessage(messageResId)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public final void onClick(DialogInterface dialog, int which) {
                        shouldRequest.again(true);
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public final void onClick(DialogInterface dialog, int which) {
                        shouldRequest.again(false);
                    }
                })
                .show();
    }
}
