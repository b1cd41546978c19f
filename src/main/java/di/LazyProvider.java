/*
 * Wraps a factory so that it runs at most once, caching its result with double-checked locking on
 * the instance.
 */
package di;

import providers.Provider;

public final class LazyProvider<T> implements Provider<T> {

    public static final Object UNINITIALIZED = new Object();

    public volatile Object value = UNINITIALIZED;
    public volatile Provider<T> factory;

    public LazyProvider(Provider<T> factory) {
        this.factory = factory;
    }

    @Override
    public final T get() {
        Object result = value;

        // A private sentinel rather than null marks the empty state, so a factory that returns
        // null is still cached and is not run again.
        if (result == UNINITIALIZED) {
            synchronized (this) {
                result = value;
                if (result == UNINITIALIZED) {
                    value = result = factory.get();
                    // The factory is dropped once the value is stored.
                    factory = null;
                }
            }
        }

        return (T) result;
    }
}
