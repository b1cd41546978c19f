/*
 * Dependency exception subtype that is built from a message only.
 */
package di;

public final class InitializationException extends DependencyException {

    public InitializationException(String message) {
        super(message);
    }
}
