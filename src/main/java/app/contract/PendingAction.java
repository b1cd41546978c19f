package app.contract;

/** A settings change that a presenter runs once it allows it. */
public interface PendingAction {
    void run();
}
