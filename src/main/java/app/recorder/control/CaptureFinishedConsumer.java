package app.recorder.control;

import events.ImageListEvent;
import io.reactivex.rxjava3.functions.Consumer;
import org.greenrobot.eventbus.EventBus;

/**
 * Runs after a screenshot was saved: tells the image list to load again.
 */
public final class CaptureFinishedConsumer implements Consumer<Long> {
    @Override
    public void accept(Long aLong) {
        EventBus.getDefault().post(new ImageListEvent());
    }
}
