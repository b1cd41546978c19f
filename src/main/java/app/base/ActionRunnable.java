package app.base;

import com.google.android.exoplayer2.source.dash.DashMediaSource;
import com.kaopiz.kprogresshud.KProgressHUD;

import java.util.List;

import k8.p_2;

import net.miterex.recorderx.R;
import net.miterex.recorderx.activity.CompressImageOptionsActivity;
import net.miterex.recorderx.activity.CutVideoActivity;

import ve.ToastHelper;

import vg.AppLog;

/**
 * Each action index expects its own target type; a mismatched target makes run throw
 * ClassCastException.
 */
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
			case 0: {
				BaseProgressActivity activity = (BaseProgressActivity) target;
				// Only one HUD exists at a time, so a second call while it is shown does nothing.
				if (activity.progressHud == null) {
					KProgressHUD progressHud = new KProgressHUD(activity);
					progressHud.c();
					progressHud.b();
					progressHud.f = 2;
					progressHud.b = 0.5f;
					progressHud.d();
					activity.progressHud = progressHud;
				}
				break;
			}
			case 1: {
				DashMediaSource source = (DashMediaSource) target;
				source.G();
				break;
			}
			case 2: {
				p_2 instance = (p_2) target;
				instance.m.start();
				break;
			}
			case 3: {
				CompressImageOptionsActivity activity = (CompressImageOptionsActivity) target;
				CompressImageOptionsActivity.finishAfterAd(activity);
				break;
			}
			case 4: {
				CutVideoActivity activity = (CutVideoActivity) target;
				ToastHelper.makeText(activity, R.string.pv).show();
				activity.finish();
				break;
			}
			// Any action outside 0 to 4 treats target as a List and appends AppLog entries to it.
			default: {
				List list = (List) this.target;
				list.addAll(AppLog.getEntries());
				break;
			}
		}
	}
}
