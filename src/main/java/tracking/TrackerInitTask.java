package tracking;

import android.content.Context;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import app.actions.ErrorToastRunnable;
import app.actions.MainTaskRunnable;
import app.actions.WifiTransferCallback;
import connfactory.DefaultConnectionFactory;
import executor.TaskExecutor;
import netconfig.SocketSettings;
import server.Server;
import server.ServerBuilder;
import transfer.ConnectionStrategy;
import transfer.RequestHandler;
import transfer.RouteRegistrar;
import transfer.TransferCallback;

/**
 * Builds and starts the server on the calling thread. Success or failure is reported to the
 * callback on the main thread after a 2000 ms delay.
 */
public final class TrackerInitTask implements Runnable {
    public final TrackerConfig config;

    public TrackerInitTask(final TrackerConfig config) {
        this.config = config;
    }

    @Override
    public final void run() {
        try {
            final ServerBuilder builder = new ServerBuilder();
            builder.serverName = null;
            builder.socketSettings = new SocketSettings(this.config.maxQueueSize, true, 0, true, true, 8192, 8192, 8192);
            builder.bindAddress = null;
            builder.dispatchInterval = this.config.dispatchInterval;
            builder.sslContext = null;
            builder.listener = new TrackerConfig.NoopListener();
            builder.connectionStrategy = ConnectionStrategy.INSTANCE;
            // Assumes the config is a ContextTrackerConfig; any other subclass throws
            // ClassCastException, which the outer catch reports as a failure.
            final ContextTrackerConfig contextConfig = (ContextTrackerConfig) this.config;
            final Context context = contextConfig.context;
            final RequestHandler handler = new RequestHandler(context);
            final RouteRegistrar registrar = new RouteRegistrar(contextConfig.context);
            try {
                // lets the reflective exceptions raised by register() be caught here
                if (false) {
                    throw (InstantiationException) null;
                }
                if (false) {
                    throw (IllegalAccessException) null;
                }
                registrar.register(handler, contextConfig.profile);
            } catch (InstantiationException e) {
                throw new RuntimeException(e);
            } catch (IllegalAccessException e) {
                throw new RuntimeException(e);
            }
            // The handler map is created here if the builder does not have one yet. The one
            // handler is then registered under the key "*".
            if (builder.handlers == null) {
                builder.handlers = new HashMap<>();
            }
            builder.handlers.put("*", handler);
            builder.connectionFactory = DefaultConnectionFactory.INSTANCE;
            this.config.tracker = builder.build();
            this.config.tracker.start();
            // Set only after start() returns without throwing.
            this.config.started = true;
            TaskExecutor.getInstance().runOnMain(new Runnable() {
                @Override
                public final void run() {
                    final TransferCallback callback = TrackerInitTask.this.config.callback;
                    if (callback != null) {
                        final WifiTransferCallback transferCallback = (WifiTransferCallback) callback;
                        transferCallback.host.handler.postDelayed(new MainTaskRunnable(transferCallback, 3), 2000L);
                    }
                }
            });
            // The hook reads config.tracker when the VM shuts down, so it stops whatever server
            // the field holds at that moment.
            Runtime.getRuntime().addShutdownHook(new Thread() {
                @Override
                public final void run() {
                    final Server tracker = TrackerInitTask.this.config.tracker;
                    TimeUnit unit = TimeUnit.SECONDS;
                    tracker.stop();
                }
            });
        }
        catch (Exception ex) {
            // Any exception from setup or start() lands here; started is not changed, and the
            // error is shown only when a callback is set.
            TaskExecutor.getInstance().runOnMain(new Runnable() {
                @Override
                public final void run() {
                    final TransferCallback callback = TrackerInitTask.this.config.callback;
                    if (callback != null) {
                        final WifiTransferCallback transferCallback = (WifiTransferCallback) callback;
                        ex.printStackTrace();
                        transferCallback.host.handler.postDelayed(new ErrorToastRunnable(transferCallback, ex), 2000L);
                    }
                }
            });
        }
    }
}
