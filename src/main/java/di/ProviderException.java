/*
 * Unchecked exception for provider failures, carrying a message and optionally a cause.
 */
package di;

public final class ProviderException extends RuntimeException {

    public ProviderException(String message) {
        super(message);
    }

    public ProviderException(String message, Throwable cause) {
        super(message, cause);
    }
}
