/*
 * Posts a new ResultEvent on the default EventBus each time a value arrives; the value itself is
 * ignored.
 */
package app.recorder.control;

import app.events.ResultEvent;
import io.reactivex.rxjava3.functions.Consumer;
import org.greenrobot.eventbus.EventBus;

public final class PostEventConsumer implements Consumer<Long> {
    @Override
    public void accept(Long aLong) {
        EventBus.getDefault().post(new ResultEvent());
    }
}
