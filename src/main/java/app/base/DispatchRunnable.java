/*
 * Runs one UI-side action chosen by kind: 0 shows a progress indicator on a BaseActivity, 1 quits
 * a HandlerThread, and any other kind finishes a MergeVideoActivity. The target's type must match
 * the kind, or the cast in run throws ClassCastException.
 */
package app.base;

import android.app.Activity;
import android.os.HandlerThread;

import com.kaopiz.kprogresshud.KProgressHUD;

import net.miterex.recorderx.activity.MergeVideoActivity;

/**
 * Runs one of several small actions on the target object, selected by kind.
 */
public final class DispatchRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public DispatchRunnable(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        Object obj = target;
        switch (kind) {
            case 0: {
                // Shows the progress indicator once per activity
                BaseActivity activity = (BaseActivity) obj;
                // Showing is skipped while a HUD is already stored, and VideoTaskRunnable kind 0
                // clears the field so a later call can show a new one.
                if (activity.progressHud == null) {
                    KProgressHUD hud = new KProgressHUD(activity);
                    hud.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE);
                    hud.setCancellable(false);
                    hud.setAnimationSpeed(2);
                    hud.setDimAmount(0.5f);
                    hud.show();
                    activity.progressHud = hud;
                }
                return;
            }
            case 1: {
                ((HandlerThread) obj).quit();
                return;
            }
            default: {
                Activity activity = (MergeVideoActivity) obj;
                activity.finish();
                return;
            }
        }
    }
}
