/*
 * Forwards get to a replaceable delegate that starts as NullProvider, so get returns null until
 * provider is reassigned.
 */
package di;

import providers.Provider;
import sink.NoOpSink;

public final class ScopedProvider<T> implements Provider<T> {

    public static final int DEFAULT_KIND;

    public volatile Provider<T> provider;
    public NoOpSink        sink;

    static {
        DEFAULT_KIND = 0;
    }

    @Override
    public final T get() {
        return provider.get();
    }

    public ScopedProvider() {
        sink = NoOpSink.INSTANCE;
        provider = (Provider<T>) NullProvider.INSTANCE;
    }
}
