/*
 * Acts as an event consumer that runs dispatch on each SessionEvents.Dispatcher it receives, and
 * as an extractor provider that returns a new one-element array holding a fresh StreamExtractor on
 * every call.
 */
package app.media.io;

import app.media.container.StreamExtractor;
import app.media.extractor.ContainerExtractor;
import app.media.extractor.ExtractorProvider;
import app.media.util.EventConsumer;

public final class TaskDispatcher implements EventConsumer, ExtractorProvider {

    public static final TaskDispatcher INSTANCE = new TaskDispatcher();

    public static final TaskDispatcher DEFAULT_INSTANCE = new TaskDispatcher();

    /**
     * Any argument other than a SessionEvents.Dispatcher fails this cast with a
     * ClassCastException.
     */
    public final void accept(Object writer) {
        ((SessionEvents.Dispatcher) writer).dispatch();
    }

    @Override
    public ContainerExtractor[] createExtractors() {
        return new ContainerExtractor[]{new StreamExtractor()};
    }
}
