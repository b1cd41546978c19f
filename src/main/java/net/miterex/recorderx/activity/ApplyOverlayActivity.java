/*
 * Screen that explains why the app needs to draw over other apps, then sends the user to the
 * system screen that grants it. On each handled action the same tip dialog appears, and its
 * confirm button checks the permission. When the permission is missing, a flag is set before
 * leaving. onResume sees that flag on return and, only if the permission is now held, starts
 * MediaProjectionService with the original action. Cancelling the dialog, an unknown action or an
 * already-granted permission just closes the activity.
 */
package net.miterex.recorderx.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import compat.ColorResources;
import compat.ProjectionVersionCheck;
import permission.OverlayPermissionHelper;
import net.miterex.recorderx.R;
import net.miterex.recorderx.service.MediaProjectionService;
import permission.AppSecurityHelper;

public class ApplyOverlayActivity extends AppCompatActivity {

    public static final int DEFAULT_CODE = 0;
    /**
     * Set only while the user is away on a system permission screen; onResume reads and clears it
     * so the follow-up runs once.
     */
    public boolean awaitingOverlayPermission;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final String action = getIntent().getAction();
        if (action != null) {
            // All five actions share one tip dialog; the action itself matters only later, when it
            // is passed on to the service.
            switch (action) {
                case "net.miterex.recorderx.ACTION_SHOW_DRAW_PAINT":
                case "net.miterex.recorderx.ACTION_OPEN_CAMERA":
                case "net.miterex.recorderx.ACTION_SHOW_TOOL_BOX":
                case "net.miterex.recorderx.ACTION_SHOW_CAPTURE":
                case "net.miterex.recorderx.ACTION_START_RECORD":
                    final View inflate = LayoutInflater.from(this).inflate(R.layout.dialog_permission_tip, null, false);
                    TextView messageView = (TextView) inflate.findViewById(R.id.messageView);
                    messageView.setText(R.string.overlay_permission_tip);
                    AlertDialog.Builder view = new AlertDialog.Builder(this, R.style.PermissionTipDialog)
                            .setTitle(null).setView(inflate);
                    view.setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public final void onCancel(DialogInterface dialog) {
                            ApplyOverlayActivity.this.finish();
                        }
                    });
                    final AlertDialog dialog = view.show();
                    inflate.findViewById(R.id.confirmButton).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            checkOverlayPermissionAndTryStart();
                            dialog.dismiss();
                        }
                    });
                    break;
                default:
                    finish();
                    break;
            }
        }
    }

    private void checkOverlayPermissionAndTryStart() {
        // When the permission is already held, no settings screen is opened and the activity
        // closes without starting the service.
        if (!OverlayPermissionHelper.getInstance().isGranted(this)) {
            awaitingOverlayPermission = true;
            // Depending on ProjectionVersionCheck, the user goes either to the app security screen
            // or to the overlay permission request.
            if (ProjectionVersionCheck.isSupported()) {
                AppSecurityHelper.openAppSecurity(this);
            } else {
                try {
                    OverlayPermissionHelper.requestOverlayPermission(this);
                } catch (Exception e) {
                    // If the request throws, the flag is cleared and the activity closes, so
                    // onResume will not try to start the service.
                    Log.getStackTraceString(e);
                    awaitingOverlayPermission = false;
                    finish();
                }
            }
        } else {
            finish();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (awaitingOverlayPermission) {
            awaitingOverlayPermission = false;
            if (OverlayPermissionHelper.getInstance().isGranted(this)) {
                Intent i = new Intent(ApplyOverlayActivity.this, MediaProjectionService.class);
                // The service receives the same action that opened this activity, for example the
                // start-record action.
                i.setAction(getIntent().getAction());
                ColorResources.start(ApplyOverlayActivity.this, i);
            }
            finish();
        }
    }
}
