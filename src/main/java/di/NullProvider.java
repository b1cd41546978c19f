/*
 * Provider whose get always returns null, shared through the single INSTANCE.
 */
package di;

import providers.Provider;

public final class NullProvider implements Provider {

    public static final NullProvider INSTANCE = new NullProvider();

    @Override
    public final Object get() {
        int kind = ScopedProvider.DEFAULT_KIND;
        return null;
    }
}
