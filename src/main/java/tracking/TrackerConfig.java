/*
 * Holds the base settings for an embedded HTTP server: values copied once from a public builder,
 * plus the running server and a started flag written by the init and stop tasks. In
 * TrackerInitTask, dispatchInterval serves as the listener port and maxQueueSize as the socket
 * timeout.
 */
package tracking;

import javax.net.ssl.SSLServerSocket;

import org.apache.http.impl.bootstrap.HttpServer;
import org.apache.http.impl.bootstrap.SSLServerSetupHandler;

import transfer.TransferCallback;

public abstract class TrackerConfig<T extends TrackerConfig.TrackerConfigBuilder> {
    public final int maxQueueSize;
    public final int dispatchInterval;
    public final TransferCallback callback;
    public HttpServer tracker;
    public boolean started;

    public TrackerConfig(final T t) {
        dispatchInterval = t.dispatchInterval;
        maxQueueSize = t.maxQueueSize;
        callback = t.callback;
    }

    public static abstract class TrackerConfigBuilder<T extends TrackerConfigBuilder, S extends TrackerConfig> {
        public int dispatchInterval;
        public TransferCallback callback;
        public int maxQueueSize;
    }

    /**
     * An SSL setup handler that leaves the socket unchanged.
     */
    public static final class NoopListener implements SSLServerSetupHandler {
        @Override
        public void initialize(SSLServerSocket socket) {
        }
    }
}
