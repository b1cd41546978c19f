/*
 * RxJava completion action for the countdown stream; all it does is check that the layer's logger
 * is not null.
 */
package app.recorder.control;

import io.reactivex.rxjava3.functions.Action;

import java.util.Objects;

public final class CountdownDoneAction implements Action {
    public final CountdownLayer layer;

    public CountdownDoneAction(CountdownLayer layer) {
        this.layer = layer;
    }

    @Override
    public void run() {
        Objects.requireNonNull(layer.log);
    }
}
