/*
 * Stops the HTTP server held by a config and clears the started flag. On the main thread, it then
 * posts a UI task through the callback's activity handler two seconds later. If no server was ever
 * created, it does nothing, not even the callback.
 */
package tracking;

import java.util.concurrent.TimeUnit;

import app.actions.UiTaskRunnable;
import app.actions.WifiTransferCallback;
import executor.TaskExecutor;
import org.apache.http.impl.bootstrap.HttpServer;
import transfer.TransferCallback;

public final class TrackerStopTask implements Runnable {
    public final TrackerConfig config;

    public TrackerStopTask(final TrackerConfig config) {
        this.config = config;
    }

    @Override
    public final void run() {
        // The server reference stays in the config after stopping, so running this task again
        // calls stop on the same server again.
        final HttpServer tracker = this.config.tracker;
        if (tracker != null) {
            TimeUnit unit = TimeUnit.SECONDS;
            tracker.stop();
            this.config.started = false;
            TaskExecutor.getInstance().runOnMain(new Runnable() {
                @Override
                public final void run() {
                    final TransferCallback callback = TrackerStopTask.this.config.callback;
                    if (callback != null) {
                        final WifiTransferCallback transferCallback = (WifiTransferCallback) callback;
                        // A non-null callback must be a WifiTransferCallback, or this cast throws
                        // on the main thread.
                        transferCallback.activity.handler.postDelayed(new UiTaskRunnable(transferCallback, 2), 2000L);
                    }
                }
            });
        }
    }
}
