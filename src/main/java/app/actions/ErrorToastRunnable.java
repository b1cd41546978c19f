package app.actions;

import toast.ToastHelper;

/**
 * Main-thread report of a server that failed to start: the screen leaves its busy state, shows the
 * error and refreshes.
 */
public final class ErrorToastRunnable implements Runnable {
    public final WifiTransferCallback callback;
    public final Exception error;

    public ErrorToastRunnable(WifiTransferCallback callback, Exception error) {
        this.callback = callback;
        this.error = error;
    }

    @Override
    public void run() {
        callback.activity.binding.stateView.stopRippleAnimation();
        ToastHelper.create(callback.activity, error.toString()).show();
        callback.activity.updateState();
        callback.activity.updateViews();
    }
}
