package task;

import android.app.Activity;

/** Runs a command on the calling (background) thread, then its callback on the activity's UI thread. */
public final class RunWithCallbackTask implements Runnable {
    public final Runnable command;
    public final Activity activity;
    public final Runnable callback;
    public final int kind;

    public RunWithCallbackTask(Runnable command, Activity activity, Runnable callback, int kind) {
        this.command = command;
        this.activity = activity;
        this.callback = callback;
        this.kind = kind;
    }

    @Override
    public void run() {
        command.run();
        activity.runOnUiThread(callback);
    }
}
