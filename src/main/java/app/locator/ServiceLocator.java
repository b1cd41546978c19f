package app.locator;

import app.exception.WrappedRuntimeException;

/** Holds the app-wide provider that App sets at start. */
public final class ServiceLocator {

    public static Object provider;

    private ServiceLocator() {
    }

    /** The provider; throws while App has not set it yet. */
    public static Object getInstance() {
        if (provider == null) {
            throw new WrappedRuntimeException("ServiceLocator has no provider");
        }
        return provider;
    }
}
