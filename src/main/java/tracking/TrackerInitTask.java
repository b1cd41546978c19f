/*
 * Builds and starts an HTTP server from a context-based tracker config, then reports the outcome
 * on the main thread through the config's callback. On success it stores the server in the config,
 * sets the started flag, posts a delayed ready task, and registers a shutdown hook that stops the
 * server. On any exception it posts a delayed error toast instead. A non-null callback must be a
 * WifiTransferCallback, or the cast on the main thread throws.
 */
package tracking;

import android.content.Context;

import java.util.concurrent.TimeUnit;

import org.apache.http.config.SocketConfig;
import org.apache.http.impl.DefaultConnectionReuseStrategy;
import org.apache.http.impl.bootstrap.HttpServer;
import org.apache.http.impl.bootstrap.ServerBootstrap;

import app.actions.ErrorToastRunnable;
import app.actions.MainTaskRunnable;
import app.actions.WifiTransferCallback;
import executor.TaskExecutor;
import http.ConnectionFactory;
import transfer.RequestHandler;
import transfer.RouteRegistrar;
import transfer.TransferCallback;

public final class TrackerInitTask implements Runnable {
    public final TrackerConfig config;

    public TrackerInitTask(final TrackerConfig config) {
        this.config = config;
    }

    @Override
    public final void run() {
        try {
            final ServerBootstrap builder = ServerBootstrap.bootstrap();
            builder.setServerInfo(null);
            // The socket timeout comes from maxQueueSize, in milliseconds as SocketConfig uses it.
            // Linger 0 makes close drop unsent data, and address reuse lets the port be bound
            // again right after an earlier server stops.
            builder.setSocketConfig(SocketConfig.custom().setSoTimeout(this.config.maxQueueSize).setSoReuseAddress(true).setSoLinger(0).setSoKeepAlive(true).setTcpNoDelay(true).setSndBufSize(8192).setRcvBufSize(8192).setBacklogSize(8192).build());
            builder.setLocalAddress(null);
            // dispatchInterval is used as the TCP port the server listens on.
            builder.setListenerPort(this.config.dispatchInterval);
            builder.setSslContext(null);
            builder.setSslSetupHandler(new TrackerConfig.NoopListener());
            builder.setConnectionReuseStrategy(DefaultConnectionReuseStrategy.INSTANCE);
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
                // Routes are registered for the config's profile. Reflective failures become a
                // RuntimeException, which the outer catch then reports like any other error.
                registrar.register(handler, contextConfig.profile);
            } catch (InstantiationException e) {
                throw new RuntimeException(e);
            } catch (IllegalAccessException e) {
                throw new RuntimeException(e);
            }
            // The one handler is registered under the key "*".
            builder.registerHandler("*", handler);
            builder.setConnectionFactory(ConnectionFactory.INSTANCE);
            // The server is stored before start so that the shutdown hook and TrackerStopTask can
            // reach it. If start throws, config.tracker is set but started stays false.
            this.config.tracker = builder.create();
            this.config.tracker.start();
            this.config.started = true;
            // The callback runs on the main thread, then waits a further 2 seconds on the
            // activity's handler before the ready task runs.
            TaskExecutor.getInstance().runOnMain(new Runnable() {
                @Override
                public final void run() {
                    final TransferCallback callback = TrackerInitTask.this.config.callback;
                    if (callback != null) {
                        final WifiTransferCallback transferCallback = (WifiTransferCallback) callback;
                        transferCallback.activity.handler.postDelayed(new MainTaskRunnable(transferCallback, 3), 2000L);
                    }
                }
            });
            // A new hook is added on every successful run, and it stops whatever server the config
            // holds at the moment the hook runs.
            Runtime.getRuntime().addShutdownHook(new Thread() {
                @Override
                public final void run() {
                    final HttpServer tracker = TrackerInitTask.this.config.tracker;
                    TimeUnit unit = TimeUnit.SECONDS;
                    tracker.stop();
                }
            });
        }
        catch (Exception ex) {
            // A failure in any step above, including start, is delivered the same way after 2
            // seconds. With no callback, the exception is neither printed nor shown.
            TaskExecutor.getInstance().runOnMain(new Runnable() {
                @Override
                public final void run() {
                    final TransferCallback callback = TrackerInitTask.this.config.callback;
                    if (callback != null) {
                        final WifiTransferCallback transferCallback = (WifiTransferCallback) callback;
                        ex.printStackTrace();
                        transferCallback.activity.handler.postDelayed(new ErrorToastRunnable(transferCallback, ex), 2000L);
                    }
                }
            });
        }
    }
}
