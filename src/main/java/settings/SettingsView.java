package settings;

import android.os.Handler;
import android.os.Looper;

import app.contract.PendingAction;

/**
 * The settings screen's presenter: the gate every settings change passes through. This app has no
 * locked settings, so each action runs.
 */
public interface SettingsView {

    /** Runs the action on the main thread, after the current work. */
    default void postAction(PendingAction action) {
        new Handler(Looper.getMainLooper()).post(action::run);
    }

    default void runChecked(PendingAction action) {
        action.run();
    }

    default void runUnlocked(PendingAction action) {
        action.run();
    }

    default void dispatch(PendingAction action) {
        action.run();
    }
}
