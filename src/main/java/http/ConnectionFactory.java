/*
 * Builds an Apache HttpCore server connection for a given socket and binds it, exposed as a shared
 * HttpConnectionFactory instance.
 */
package http;

import java.io.IOException;
import java.net.Socket;

import org.apache.http.HttpConnectionFactory;
import org.apache.http.impl.DefaultBHttpServerConnection;

public final class ConnectionFactory implements HttpConnectionFactory<DefaultBHttpServerConnection> {

    public final static ConnectionFactory INSTANCE = new ConnectionFactory();

    public final DefaultBHttpServerConnection createConnection(final Socket socket) throws IOException {
        // 8192 is both the buffer size and the fragment size hint; the null arguments leave
        // decoders, encoders, constraints, content strategies and parser and writer factories to
        // library defaults.
        DefaultBHttpServerConnection connection = new DefaultBHttpServerConnection(8192, 8192, null, null, null, null, null, null, null);
        // Binds the socket and clears the streams of both buffers.
        connection.bind(socket);
        return connection;
    }
}
