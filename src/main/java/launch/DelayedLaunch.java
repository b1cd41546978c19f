package launch;

import net.miterex.recorderx.activity.SplashActivity;

/**
 * A launch step posted with a delay; kind selects the step and the type target is cast to.
 */
public final class DelayedLaunch implements Runnable {
    public final Object target;
    public final int kind;

    public DelayedLaunch(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 3:
                // The splash's Start: begin loading, which ends on the main screen.
                SplashActivity.startLoading((SplashActivity) target);
                break;
        }
    }
}
