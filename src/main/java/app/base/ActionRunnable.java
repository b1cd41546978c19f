/*
 * Runs one UI action on a target object, chosen by an integer code. BaseProgressActivity posts
 * code 0 to show its progress spinner. Codes 3 and 4 close CompressImageOptionsActivity or
 * CutVideoActivity. Any other code appends the AppLog entries to a List target.
 */
package app.base;

import com.kaopiz.kprogresshud.KProgressHUD;

import java.util.List;

import net.miterex.recorderx.R;
import net.miterex.recorderx.activity.CompressImageOptionsActivity;
import net.miterex.recorderx.activity.CutVideoActivity;

import toast.ToastHelper;

import app.storage.AppLog;

public final class ActionRunnable implements Runnable {
	public final int action;
	public final Object target;
	
	public ActionRunnable(Object target, int action) {
		this.action = action;
		this.target = target;
	}
	
	// The action index selects what is done with the target object
	@Override
	public final void run() {
		switch (action) {
			// A spinner is created only when none is stored, so repeated showProgress calls reuse
			// the one already shown. TaskRunnable code 0 dismisses it and clears the field.
			case 0: {
				BaseProgressActivity activity = (BaseProgressActivity) target;
				if (activity.progressHud == null) {
					KProgressHUD progressHud = new KProgressHUD(activity);
					progressHud.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE);
					progressHud.setCancellable(false);
					progressHud.setAnimationSpeed(2);
					progressHud.setDimAmount(0.5f);
					progressHud.show();
					activity.progressHud = progressHud;
				}
				break;
			}
			case 3: {
				CompressImageOptionsActivity activity = (CompressImageOptionsActivity) target;
				CompressImageOptionsActivity.finishWithoutAd(activity);
				break;
			}
			case 4: {
				CutVideoActivity activity = (CutVideoActivity) target;
				ToastHelper.makeText(activity, R.string.pv).show();
				activity.finish();
				break;
			}
			default: {
				// In this branch the target must be a List, or the cast throws ClassCastException.
				List list = (List) this.target;
				list.addAll(AppLog.getEntries());
				break;
			}
		}
	}
}
