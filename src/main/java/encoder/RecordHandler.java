package encoder;

import android.os.HandlerThread;

/** One recording: the thread the worker runs on and the worker itself. */
public final class RecordHandler {
    public HandlerThread thread;
    public RecordWorker worker;
}
