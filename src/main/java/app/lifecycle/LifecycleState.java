/*
 * Lifecycle stages declared from create to destroy, so that ordinal order follows that sequence.
 */
package app.lifecycle;

public enum LifecycleState {

    CREATE, START, RESUME, PAUSE, STOP, DESTROY
}
