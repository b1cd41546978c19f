package event;

/**
 * Posted on the EventBus while recording: the state (3 = recording, as in the record
 * notification) when it starts, then the elapsed seconds once a second.
 */
public final class RecordEvent {
    public final int state;
    public final long elapsedSeconds;

    public RecordEvent(int state) {
        this.state = state;
        this.elapsedSeconds = 0;
    }

    /** A tick of the recording timer: the state is recording. */
    public RecordEvent(long elapsedSeconds) {
        this.state = 3;
        this.elapsedSeconds = elapsedSeconds;
    }
}
