package dispatch;

import analytics.PlaybackEventListener;

/**
 * Plain stand-in for a merged library internal that the app never reaches: the call that
 * analytics.EventCollector makes on each listener, named only by app.callback.UiTaskRunnable kind 2.
 */
public final class ListenerCall {

    private final PlaybackEventListener.EventInfo eventTime;
    private final int kind;

    public ListenerCall(PlaybackEventListener.EventInfo eventTime, int kind) {
        this.eventTime = eventTime;
        this.kind = kind;
    }
}
