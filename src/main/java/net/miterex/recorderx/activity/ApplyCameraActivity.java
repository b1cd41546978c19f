/*
 * Screen that asks the user for camera access when opened with the open-camera action, and closes
 * when it gets any other action. A tip dialog is inflated and shown first. Its confirm button
 * starts the runtime permission request and dismisses the dialog, and cancelling the dialog closes
 * the activity.
 */
package net.miterex.recorderx.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.blankj.utilcode.util.PermissionUtils;

import app.actions.PermissionDialog;
import permissions.PermissionChecker;
import app.recorder.PermissionDialogCallback;
import app.recorder.RationaleMessage;

import java.util.Arrays;

import net.miterex.recorderx.R;

public class ApplyCameraActivity extends AppCompatActivity {
  public static final String[] CAMERA_PERMISSIONS = new String[]{"android.permission.CAMERA"};

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    String action = getIntent().getAction();
    // When the intent has no action, neither the dialog nor finish() is reached.
    if (action != null) {
      if (action.equals("net.miterex.recorderx.ACTION_OPEN_CAMERA")) {
        View inflate = LayoutInflater.from(this).inflate(R.layout.dialog_permission_tip, null, false);
        ((TextView) inflate.findViewById(R.id.messageView)).setText(R.string.camera_permission_tip);
        // A null title leaves only the inflated tip layout visible, so the layout's own confirm
        // button is the only way forward.
        AlertDialog.Builder view = new AlertDialog.Builder(this, R.style.PermissionTipDialog).setTitle(null).setView(inflate);
        view.setOnCancelListener(new DialogInterface.OnCancelListener() {
          @Override
          public final void onCancel(DialogInterface dialog) {
            ApplyCameraActivity.this.finish();
          }
        });
        // show() returns the dialog it built; it is kept so the button listener can dismiss it.
        final AlertDialog create = view.show();
        inflate.findViewById(R.id.confirmButton).setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            ApplyCameraActivity.this.checkCameraPermissionsAndStart();
            create.dismiss();
          }
        });
        return;
      }
      // Any action other than open-camera closes the activity at once.
      finish();
    }
  }

  /**
   * Either closes the activity because the camera is already granted, or starts a permission
   * request whose rationale and result dialog both use the camera tip text.
   */
  private void checkCameraPermissionsAndStart() {
    // Nothing is requested when the permission is already held; the activity just closes.
    if (!PermissionChecker.hasPermissions(this, CAMERA_PERMISSIONS)) {
      PermissionDialog callback = new PermissionDialog(this);
      // A copy of the shared public array is passed, so the request never holds the constant
      // itself.
      PermissionUtils.permission(Arrays.copyOf(CAMERA_PERMISSIONS, CAMERA_PERMISSIONS.length))
          .rationale(new RationaleMessage(R.string.camera_permission_tip))
          .callback(new PermissionDialogCallback(callback, this, R.string.camera_permission_tip)).request();
    } else {
      finish();
    }
  }

}
