package providers;

/**
 * Gives a value on demand; the di providers wrap one another through it.
 */
public interface Provider<T> {

    T get();
}
