/*
 * Counterpart to ActionRunnable for UI-thread work: code 0 dismisses a BaseProgressActivity
 * spinner, and any other code calls CutVideoActivity.update().
 */
package app.base;

import net.miterex.recorderx.activity.CutVideoActivity;

public final class TaskRunnable implements Runnable {
	public final int action;
	public final Object target;
	
	public TaskRunnable(Object target, int action) {
		this.action = action;
		this.target = target;
	}
	
	// The action index selects what is done with the target object
	@Override
	public final void run() {
		switch (action) {
			case 0: {
				BaseProgressActivity activity = (BaseProgressActivity) target;
				// The null check makes hiding harmless when nothing is shown. Clearing the field
				// lets the next showProgress create a fresh spinner.
				if (activity.progressHud != null) {
					activity.progressHud.dismiss();
					activity.progressHud = null;
				}
				break;
			}
			default: {
				CutVideoActivity activity = (CutVideoActivity) target;
				activity.update();
				break;
			}
		}
	}
}
