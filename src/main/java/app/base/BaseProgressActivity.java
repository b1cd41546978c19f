/*
 * Shows and hides a progress spinner by posting code-0 runnables to the UI thread, which create
 * and clear progressHud there.
 */
package app.base;

import androidx.appcompat.app.AppCompatActivity;

import com.kaopiz.kprogresshud.KProgressHUD;

public abstract class BaseProgressActivity extends AppCompatActivity {
	public KProgressHUD progressHud = null;
	
	public final void hideProgress() {
		runOnUiThread(new TaskRunnable(this, 0));
	}
	
	public final void showProgress() {
		runOnUiThread(new ActionRunnable(this, 0));
	}
}
