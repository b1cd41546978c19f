package di;

import core.RecordingListener;
import events.ComponentRegistrar;
import events.ExecutorRegistrar;
import scheduling.ExecutionScheduler;

import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;

/**
 * Keeps handlers and the executors they run on, grouped by event type.
 */
public final class SubscriberRegistry implements ExecutorRegistrar, ComponentRegistrar {
    /**
     * Handler-to-executor maps, keyed by event type.
     */
    public final HashMap handlers = new HashMap<>();

    public final Executor executor;

    public ArrayDeque pending = new ArrayDeque<>();

    /**
     * Creates a new SubscriberRegistry that keeps the given {@link Executor}.
     */
    public SubscriberRegistry(Executor executor) {
        this.executor = executor;
    }

    /**
     * Registers the scheduler, run on the calling thread, for {@link RecordingListener} events.
     */
    @Override
    public final void subscribeDefaults() {
        // Handlers run at once on the posting thread, not on the registry's executor.
        Executor executor = Runnable::run;
        ExecutionScheduler scheduler = ExecutionScheduler.INSTANCE;

        // The lock stops two callers from each creating a map for the same type.
        synchronized (this) {
            if (!handlers.containsKey(RecordingListener.class)) {
                handlers.put(RecordingListener.class, new ConcurrentHashMap());
            }

            ConcurrentHashMap subscribers = (ConcurrentHashMap) handlers.get(RecordingListener.class);
            // Registering the same scheduler again replaces its executor rather than adding a
            // second entry.
            subscribers.put(scheduler, executor);
        }
    }
}
