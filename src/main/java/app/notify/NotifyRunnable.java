package app.notify;

import android.content.Context;

import net.miterex.recorderx.R;

import toast.ToastHelper;

/** Tells the user on the UI thread that a video task failed (kind 1: hides the progress, shows the error toast). */
public final class NotifyRunnable implements Runnable {
    public final Object target;
    public final int kind;

    public NotifyRunnable(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (target instanceof app.base.BaseProgressActivity) {
            ((app.base.BaseProgressActivity) target).hideProgress();
        }
        ToastHelper.showError((Context) target, R.string.fc).show();
    }
}
