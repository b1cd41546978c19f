package base;

import android.content.Context;

import app.base.ContextProvider;

/**
 * Base of the floating dialogs' presenters: the host that created them and its context.
 */
public abstract class BasePresenter {

    public final Context context;
    /** The host (the recording service for the floating dialogs). */
    public final Object service;

    public BasePresenter(ContextProvider host) {
        this.context = host.getContext();
        this.service = host;
    }

    /** Runs the task on the caller's (main) thread. */
    public void runTask(Runnable task) {
        task.run();
    }
}
