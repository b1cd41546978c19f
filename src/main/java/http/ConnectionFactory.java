package http;

import java.net.Socket;

import protocol.Connection;
import protocol.SocketConnectionFactory;

public final class ConnectionFactory implements SocketConnectionFactory<HttpConnection> {

    /**
     * One shared factory instance.
     */
    public final static ConnectionFactory INSTANCE = new ConnectionFactory();

    /**
     * A new connection is built for every socket, so no connection state is shared between
     * sockets.
     */
    public final Connection createConnection(final Socket socket) {
        HttpConnection connection = new HttpConnection(8192, 8192, null, null, null, null, null, null, null);
        // Binds the socket and clears the streams of both buffers.
        connection.socketHolder.set(socket);
        connection.inputBuffer.stream = null;
        connection.outputBuffer.stream = null;
        return connection;
    }
}
