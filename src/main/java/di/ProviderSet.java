/*
 * Collects the values of a set of providers into one set the first time get is called, then
 * returns read-only views of that set.
 */
package di;

import providers.Provider;

import java.util.Collection;
import java.util.Collections;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class ProviderSet<T> implements Provider {

    public volatile Set<T> resolvedSet = null;
    public volatile Set<Provider<T>> providers = Collections.newSetFromMap(new ConcurrentHashMap<Provider<T>, Boolean>());

    @Override
    public final Object get() {
        // Double-checked lock: only the first caller resolves the set, and later calls just read
        // the volatile field.
        if (resolvedSet == null) {
            synchronized (this) {
                if (resolvedSet == null) {
                    Set<T> set = Collections.newSetFromMap(new ConcurrentHashMap<T, Boolean>());

                    synchronized (this) {
                        for (Provider<T> provider : providers) {
                            // The set is backed by ConcurrentHashMap, so a provider returning null
                            // makes add throw NullPointerException, and equal values collapse into
                            // one.
                            set.add(provider.get());
                        }

                        resolvedSet = set;
                        // Providers are released after resolution and are never called again.
                        providers = null;
                    }
                }
            }
        }

        // Each call wraps the same resolved set in a new unmodifiable view.
        return Collections.unmodifiableSet(resolvedSet);
    }

    public ProviderSet(Collection<Provider<T>> providers) {
        this.providers.addAll(providers);
    }
}
