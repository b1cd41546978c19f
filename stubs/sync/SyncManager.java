package sync;

/**
 * Plain stand-in for a merged library internal that the app never reaches: a scheduler whose step
 * R8 merged into app.callback.ViewTaskRunnable kind 5 (a kind that no app code creates).
 */
public abstract class SyncManager {

    /** Guards the manager's shared state. */
    public static final Object LOCK = new Object();

    public abstract void schedule(boolean now);
}
