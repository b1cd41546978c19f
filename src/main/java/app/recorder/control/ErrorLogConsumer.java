/*
 * Error handler for the countdown stream: it logs the error message and its stack trace at info
 * level through the countdown layer's logger.
 */
package app.recorder.control;

import io.reactivex.rxjava3.functions.Consumer;

public final class ErrorLogConsumer implements Consumer<Throwable> {
    public final CountdownLayer layer;

    @Override
    public void accept(Throwable throwable) {
        layer.log.info("xxx onError() " + throwable.getMessage(), throwable);
    }

    public ErrorLogConsumer(CountdownLayer layer) {
        this.layer = layer;
    }
}
