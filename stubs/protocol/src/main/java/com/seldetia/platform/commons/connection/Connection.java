// Stand-in for the platform library: a TCP connection that carries one message per frame (a
// 4-byte length, then the bytes its message transport makes of the message).
package com.seldetia.platform.commons.connection;

import com.seldetia.platform.commons.connection.impl.xml.XmlMessageTransportImpl;
import com.seldetia.platform.commons.protocol.Endpoint;
import com.seldetia.platform.commons.protocol.Message;
import com.seldetia.platform.commons.protocol.ProtocolException;
import com.seldetia.platform.commons.protocol.ProtocolFactory;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;
import java.util.function.Consumer;

public class Connection {
    private final Endpoint endpoint;
    private final ProtocolFactory protocolFactory;
    private XmlMessageTransportImpl transport;
    private Socket socket;
    private DataOutputStream out;

    /**
     * A connection to the endpoint, made by open.
     */
    public Connection(Endpoint endpoint, ProtocolFactory protocolFactory) {
        this.endpoint = endpoint;
        this.protocolFactory = protocolFactory;
    }

    /**
     * A connection over a socket a server has accepted; its endpoint is the peer's address.
     */
    public Connection(Socket socket, ProtocolFactory protocolFactory, XmlMessageTransportImpl transport) {
        this(new Endpoint(socket.getInetAddress().getHostAddress(), socket.getPort()), protocolFactory);
        this.socket = socket;
        this.transport = transport;
    }

    public Endpoint getEndpoint() {
        return endpoint;
    }

    public void setMessageTransport(XmlMessageTransportImpl transport) {
        this.transport = transport;
    }

    /**
     * Connects, unless the socket is already there, and starts reading: every message goes to
     * receiver, and closed is told once when the connection ends.
     */
    public void open(Consumer<Message> receiver, Consumer<ConnectionClosedEvent> closed) throws ProtocolException {
        DataInputStream in;
        try {
            if (socket == null) {
                socket = new Socket(endpoint.getHost(), endpoint.getPort());
            }
            out = new DataOutputStream(new BufferedOutputStream(socket.getOutputStream()));
            in = new DataInputStream(new BufferedInputStream(socket.getInputStream()));
        } catch (IOException e) {
            close();
            throw new ProtocolException("Cannot connect to " + endpoint + ": " + e.getMessage(), e);
        }
        Thread reader = new Thread(() -> read(in, receiver, closed), "connection " + endpoint);
        reader.setDaemon(true);
        reader.start();
    }

    private void read(DataInputStream in, Consumer<Message> receiver, Consumer<ConnectionClosedEvent> closed) {
        try {
            while (true) {
                byte[] frame = new byte[in.readInt()];
                in.readFully(frame);
                receiver.accept(transport.decode(frame, protocolFactory));
            }
        } catch (IOException | ProtocolException | RuntimeException e) {
            // the peer closed the connection, it broke, or it sent what is not a message
        }
        close();
        closed.accept(new ConnectionClosedEvent());
    }

    public void send(Message message) throws ProtocolException {
        byte[] frame = transport.encode(message);
        try {
            synchronized (this) {
                out.writeInt(frame.length);
                out.write(frame);
                out.flush();
            }
        } catch (IOException e) {
            throw new ProtocolException("Cannot send to " + endpoint + ": " + e.getMessage(), e);
        }
    }

    public void close() {
        try {
            if (socket != null) {
                socket.close();
            }
        } catch (IOException e) {
            // already closed
        }
    }
}
