package app.base;

import com.kaopiz.kprogresshud.KProgressHUD;

/**
 * Both methods post to the UI thread, so they can be called from any thread.
 */
public abstract class BaseProgressActivity extends ae.a_2 {
	public KProgressHUD progressHud = null;
	
	public final void hideProgress() {
		runOnUiThread(new TaskRunnable(this, 0));
	}
	
	public final void showProgress() {
		runOnUiThread(new ActionRunnable(this, 0));
	}
}
