/*
 * Fragment lifecycle events, declared from attach to detach so that ordinal order matches the
 * order of the calls.
 */
package app.lifecycle;

public enum FragmentEvent {

    ATTACH, CREATE, CREATE_VIEW, START, RESUME, PAUSE, STOP, DESTROY_VIEW, DESTROY, DETACH
}
