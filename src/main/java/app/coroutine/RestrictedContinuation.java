/*
 * Continuation base limited to an empty coroutine context: construction rejects any other context,
 * and getContext always reports EmptyCoroutineContext.
 */
package app.coroutine;

import coroutineimpl.ContextContinuation;
import coroutines.Continuation;
import coroutines.CoroutineContext;
import coroutines.EmptyCoroutineContext;

public abstract class RestrictedContinuation extends BaseContinuation {

    public RestrictedContinuation(Continuation<Object> continuation) {
        super(continuation);
        // The continuation is cast to ContextContinuation, so another type throws
        // ClassCastException and a non-empty context throws IllegalArgumentException.
        if (!(((ContextContinuation) continuation).context == EmptyCoroutineContext.INSTANCE)) {
            throw new IllegalArgumentException("Coroutines with restricted suspension must have EmptyCoroutineContext"
                    .toString());
        }
    }

    @Override
    public final CoroutineContext getContext() {
        return EmptyCoroutineContext.INSTANCE;
    }
}
