package sink;

/**
 * The handler a ScopedProvider starts with; it does nothing.
 */
public final class NoOpSink {

    public static final NoOpSink INSTANCE = new NoOpSink();
}
