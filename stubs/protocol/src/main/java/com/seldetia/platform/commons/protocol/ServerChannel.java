// Stand-in for the platform library: listens on an endpoint, takes every client's messages in one
// queue (each tagged with the client's endpoint) and sends messages to a chosen client.
package com.seldetia.platform.commons.protocol;

import com.seldetia.platform.commons.connection.Connection;
import com.seldetia.platform.commons.connection.impl.xml.ProtocolDialect;
import com.seldetia.platform.commons.connection.impl.xml.XmlMessageTransportImpl;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

public class ServerChannel {
    private final Endpoint endpoint;
    private final ClientChannelHandlerFactory handlerFactory;
    private final Map<Endpoint, Connection> clients = new ConcurrentHashMap<>();
    private final BlockingQueue<Message> received = new LinkedBlockingQueue<>();
    private volatile ServerSocket serverSocket;

    public ServerChannel(Endpoint endpoint, ClientChannelHandlerFactory handlerFactory) {
        this.endpoint = endpoint;
        this.handlerFactory = handlerFactory;
    }

    /**
     * Gives each accepted client the factory and dialect of the listener's protocol.
     */
    public interface ClientChannelHandlerFactory {
        ProtocolFactory createProtocolFactory();

        ProtocolDialect createDialect();
    }

    public void open() throws ProtocolException {
        try {
            serverSocket = new ServerSocket(endpoint.getPort(), 50, InetAddress.getByName(endpoint.getHost()));
        } catch (IOException e) {
            throw new ProtocolException("Cannot listen on " + endpoint + ": " + e.getMessage(), e);
        }
        Thread acceptor = new Thread(this::accept, "listener " + endpoint);
        acceptor.setDaemon(true);
        acceptor.start();
    }

    private void accept() {
        ServerSocket listening = serverSocket;
        while (!listening.isClosed()) {
            try {
                Connection client = new Connection(listening.accept(), handlerFactory.createProtocolFactory(),
                        new XmlMessageTransportImpl(handlerFactory.createDialect()));
                Endpoint from = client.getEndpoint();
                clients.put(from, client);
                client.open(message -> {
                    if (message instanceof EndpointSupport) {
                        ((EndpointSupport) message).setEndpoint(from);
                    }
                    received.add(message);
                }, event -> clients.remove(from));
            } catch (IOException | ProtocolException e) {
                // the listener closed, or a client that failed to start is left out
            }
        }
    }

    /**
     * The port the listener is bound to.
     */
    public int getPort() {
        return serverSocket.getLocalPort();
    }

    /**
     * The endpoints of the clients connected now.
     */
    public Set<Endpoint> getClients() {
        return Set.copyOf(clients.keySet());
    }

    /**
     * The next message from any client, or null when none comes in time.
     */
    public Message receive(long timeout) {
        try {
            return received.poll(timeout, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return null;
        }
    }

    public void send(Endpoint client, Message message) throws ProtocolException {
        Connection connection = clients.get(client);
        if (connection == null) {
            throw new ProtocolException("No client connected from " + client);
        }
        connection.send(message);
    }

    public void close() {
        try {
            serverSocket.close();
        } catch (IOException e) {
            // already closed
        }
        clients.values().forEach(Connection::close);
    }
}
