/*
 * Routes Android lifecycle events to an AppOpenLifecycle instance: callMethods maps ON_START,
 * ON_RESUME, ON_PAUSE and ON_STOP to one owner method each, first asking a MethodCallsLogger to
 * approve the call when one is given.
 */
package net.miterex.recorderx.util;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class AppOpenLifecycle_LifecycleAdapter implements GeneratedAdapter {
    /**
     * Receives every dispatched call; it is fixed at construction.
     */
    public final AppOpenLifecycle owner;

    public AppOpenLifecycle_LifecycleAdapter(final AppOpenLifecycle owner) {
        this.owner = owner;
    }

    @Override
    public final void callMethods(final LifecycleOwner source, final Lifecycle.Event event, final boolean onAny, final MethodCallsLogger logger) {
        final boolean hasLogger = logger != null;
        final boolean forceCall = onAny;
        // When onAny is true the method returns without calling anything, so only the per-event
        // pass dispatches.
        if (forceCall) {
            return;
        }
        if (event == Lifecycle.Event.ON_START) {
            // With no logger the call always runs; otherwise it runs only if approveCall accepts
            // the decoded name with type 1.
            if (!hasLogger || logger.approveCall(strings.StringDecoder.decode(new byte[0], new byte[0]), 1)) {
                this.owner.onMoveToForeground();
            }
            // Each branch returns, so one event triggers at most one owner method; events such as
            // ON_CREATE match no branch and do nothing.
            return;
        }
        if (event == Lifecycle.Event.ON_RESUME) {
            if (!hasLogger || logger.approveCall(strings.StringDecoder.decode(new byte[0], new byte[0]), 1)) {
                this.owner.onApplicationResume();
            }
            return;
        }
        if (event == Lifecycle.Event.ON_PAUSE) {
            if (!hasLogger || logger.approveCall(strings.StringDecoder.decode(new byte[0], new byte[0]), 1)) {
                this.owner.onApplicationPause();
            }
            return;
        }
        if (event == Lifecycle.Event.ON_STOP) {
            if (!hasLogger || logger.approveCall(strings.StringDecoder.decode(new byte[0], new byte[0]), 1)) {
                this.owner.onMoveToBackground();
            }
            return;
        }
    }
}
