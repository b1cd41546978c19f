/*
 * showProgress and dismissProgress go through runOnUiThread with UiTaskRunnable and
 * ViewTaskRunnable type 0, which create or drop the one HUD kept in progressHud. onDestroy
 * dismisses any HUD still open. A permission result with request code 52 is reduced to one flag
 * for subclasses that override onPermissionResult.
 */
package app.callback;

import android.content.pm.PackageManager;

import androidx.appcompat.app.AppCompatActivity;

// Base activity that shows a progress HUD and forwards permission results.
public class ProgressActivity extends AppCompatActivity {
    /**
     * Null whenever no HUD is showing. The runnables test it, so repeated showProgress calls
     * create only one HUD.
     */
    public com.kaopiz.kprogresshud.KProgressHUD progressHud = null;

    public final void showProgress() {
        runOnUiThread(new UiTaskRunnable(this, 0));
    }

    public void onPermissionResult(boolean granted){}

    @Override
    public void onDestroy(){
        super.onDestroy();

        // Dismissing here keeps a visible HUD from outliving the destroyed activity's window.
        if(progressHud != null) {
            progressHud.dismiss();
            progressHud = null;
        }
    }

    public final void dismissProgress() {
        runOnUiThread(new ViewTaskRunnable(this, 0));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode){
            case 52:
                // Only the first entry counts. An empty result array, as when the request is
                // interrupted, reads as denied.
                boolean granted = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
                String permission = permissions.length > 0 ? permissions[0] : null;
                onPermissionResult(granted);
                break;
            default:
                break;
        }
    }
}
