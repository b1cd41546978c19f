package app.exception;

/**
 * A {@link RuntimeException} created from a message or from a cause.
 */
public final class WrappedRuntimeException extends RuntimeException {

    /**
     * Creates a new {@code WrappedRuntimeException} with the specified {@code message}.
     *
     * @param message The message.
     */
    public WrappedRuntimeException(String message) {
        super(message);
    }

    /**
     * Creates a new {@code WrappedRuntimeException} with the specified {@code cause}.
     *
     * @param cause The cause.
     */
    public WrappedRuntimeException(Throwable cause) {
        // The message becomes cause.toString(), or stays null when cause is null, as Throwable's
        // cause constructor does.
        super(cause);
    }
}
