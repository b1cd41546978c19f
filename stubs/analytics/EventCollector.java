package analytics;

import com.google.android.exoplayer2.util.ListenerSet;

import dispatch.ListenerCall;

/**
 * Plain stand-in for a merged library internal that the app never reaches: the playback analytics
 * collector whose release step R8 merged into app.callback.UiTaskRunnable (kind 2, which no app code
 * creates).
 */
public abstract class EventCollector {

    /** The listeners that hear the collector's events. */
    public ListenerSet<PlaybackEventListener> listeners;

    /** Returns the event time of the current playback position. */
    public abstract PlaybackEventListener.EventInfo currentEventTime();

    /** Sends the event with the given id to every listener. */
    public abstract void sendEvent(PlaybackEventListener.EventInfo eventTime, int eventId, ListenerCall call);
}
