/*
 * An RxJava consumer that shows the capture layer's overlay button again each time a value
 * arrives; the Long value itself is ignored.
 */
package app.recorder.control;

import io.reactivex.rxjava3.functions.Consumer;

public final class BubbleRefreshConsumer implements Consumer<Long> {
    public final CaptureBubbleLayer layer;

    @Override
    public void accept(Long aLong) {
        layer.overlayButton.show();
    }

    public BubbleRefreshConsumer(CaptureBubbleLayer layer) {
        this.layer = layer;
    }
}
