/*
 * Continuation base that carries a coroutine context, taken either explicitly or from the wrapped
 * continuation. It hands its intercepted continuation back to that context's
 * ContinuationInterceptor when released.
 */
package app.coroutine;

import checks.Preconditions;
import coroutines.Continuation;
import coroutines.ContinuationInterceptor;
import coroutines.CoroutineContext;

public abstract class ContextualContinuation extends BaseContinuation {
    public final CoroutineContext context;
    /**
     * Holds the continuation produced by interception, or ReleasedContinuation.INSTANCE once
     * releaseIntercepted has run; being transient, it is skipped by Java serialisation.
     */
    public transient Continuation<Object> intercepted;

    public ContextualContinuation(Continuation<Object> completion,
                                  CoroutineContext context) {
        super(completion);
        this.context = context;
    }

    public ContextualContinuation(Continuation<Object> continuation) {
        super(continuation);
        // With a null continuation the context stays null, and getContext's non-null check then
        // applies to that null.
        CoroutineContext context = null;
        if (continuation != null) {
            context = continuation.getContext();
        }
        this.context = context;
    }

    @Override
    public final CoroutineContext getContext() {
        Preconditions.checkNotNull(context);
        return context;
    }

    @Override
    public final void releaseIntercepted() {
        // Release is skipped when nothing was intercepted or the continuation intercepted to
        // itself; in both cases only the marker below is stored.
        if (intercepted != null && intercepted != this) {
            CoroutineContext context = this.context;
            Preconditions.checkNotNull(context);
            CoroutineContext.Element element = context.get(ContinuationInterceptor.ContextKey.INSTANCE);
            Preconditions.checkNotNull(element);
            ((ContinuationInterceptor) element).releaseInterceptedContinuation(intercepted);
        }
        intercepted = ReleasedContinuation.INSTANCE;
    }
}
