package analytics;

/**
 * Plain stand-in for a merged library internal that the app never reaches: the listener of
 * analytics.EventCollector, named only by app.callback.UiTaskRunnable kind 2.
 */
public interface PlaybackEventListener {

    /** The time and playback position an event refers to. */
    final class EventInfo {
    }
}
