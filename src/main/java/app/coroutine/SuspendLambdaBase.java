/*
 * Continuation-backed function object with a fixed arity of 2, whose text form depends on whether
 * a completion continuation is set.
 */
package app.coroutine;

import coroutines.Continuation;
import functions.FunctionBase;
import functions.LambdaRenderer;

public abstract class SuspendLambdaBase extends ContextualContinuation implements FunctionBase<Object> {

    public final int arity = 2;

    public SuspendLambdaBase(Continuation continuation) {
        super(continuation);
    }

    @Override
    public final int getArity() {
        return arity;
    }

    @Override
    public final String toString() {
        String s;
        // Without a completion, the lambda renderer's form is returned; otherwise the inherited
        // toString is used.
        if (completion == null) {
            s = LambdaRenderer.INSTANCE.renderLambdaToString(this);
        } else {
            s = super.toString();
        }
        return s;
    }
}
