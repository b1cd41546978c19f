package app.base;

import com.google.android.exoplayer2.source.dash.DashMediaSource;

import k8.p_2;

import net.miterex.recorderx.activity.CutVideoActivity;

/**
 * Action 0 undoes ActionRunnable's action 0; a mismatched target type throws ClassCastException.
 */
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
				if (activity.progressHud != null) {
					activity.progressHud.a();
					// Clearing the field lets the next showProgress build a new HUD.
					activity.progressHud = null;
				}
				break;
			}
			case 1: {
				r6.c_2.e_2 copy = (r6.c_2.e_2) target;
				// The A flag lets this body run at most once for a given copy.
				if (!copy.A) {
					r6.g_2 f = copy.z;
					if (f != null) {
						f.a(copy.y);
					}
					copy.outer.n.remove(copy);
					copy.A = true;
				}
				break;
			}
			case 2: {
				e7.g_2 latch = (e7.g_2) target;
				synchronized (latch.a) {
					// Reaching exactly zero calls a(); further decrements go negative and store an
					// IllegalStateException instead.
					if (!latch.l) {
						latch.k--;
						if (latch.k <= 0) {
							// A negative count means more completions than expected
							if (latch.k < 0) {
								IllegalStateException m = new IllegalStateException();
								synchronized (latch.a) {
									latch.m = m;
								}
							} else {
								latch.a();
							}
						}
					}
				}
				break;
			}
			case 3: {
				DashMediaSource source = (DashMediaSource) target;
				source.D(false);
				break;
			}
			case 4: {
				p_2 instance = (p_2) target;
				instance.l.start();
				instance.g(instance.u, 2000L);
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
