// Stand-in for the platform library: a client channel to one endpoint. open() connects and runs
// the handshake; send, request (reply matched by reference id) and receive (every other message)
// work while it is open; close() or the end of the connection runs onClose.
package com.seldetia.platform.commons.protocol;

import com.seldetia.platform.commons.connection.Connection;
import com.seldetia.platform.commons.connection.ConnectionClosedEvent;
import com.seldetia.platform.commons.connection.configuration.ServerContext;

import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public abstract class ClientChannel {
    private final Endpoint endpoint;
    private final ProtocolFactory protocolFactory;
    private final ReferenceBuilder referenceBuilder;
    private final long timeout;
    private final ConnectionContext connectionContext = new ConnectionContext();
    private final BlockingQueue<Message> received = new LinkedBlockingQueue<>();
    private final Map<Object, CompletableFuture<Message>> pending = new ConcurrentHashMap<>();
    private volatile Connection connection;
    private volatile ServerContext serverContext;
    private ClientHandshakeStep handshakePhase;
    /**
     * Holds what arrives while open() runs, for the handshake, and the end of the connection;
     * null once the channel is open.
     */
    private BlockingQueue<Object> handshakeMessages;

    protected ClientChannel(Endpoint endpoint, ProtocolFactory protocolFactory, ReferenceBuilder referenceBuilder,
                            long timeout) {
        this.endpoint = endpoint;
        this.protocolFactory = protocolFactory;
        this.referenceBuilder = referenceBuilder;
        this.timeout = timeout;
    }

    public Endpoint getEndpoint() {
        return endpoint;
    }

    public ConnectionContext connectionContext() {
        return connectionContext;
    }

    public ServerContext getServerContext() {
        return serverContext;
    }

    protected void setServerContext(ServerContext serverContext) {
        this.serverContext = serverContext;
    }

    /**
     * The first step of the handshake that onOpen runs; null for none.
     */
    protected void setHandshakePhase(ClientHandshakeStep handshakePhase) {
        this.handshakePhase = handshakePhase;
    }

    protected String getEnpointPrefixInfo() {
        return "[" + endpoint + "] ";
    }

    protected Connection createConnection(Endpoint endpoint) {
        return new Connection(endpoint, protocolFactory);
    }

    /**
     * Called by open() once the connection is made, before anything is sent.
     */
    public void applyConfiguration() {
    }

    /**
     * Runs the handshake phase. A failure fails open().
     */
    protected void onOpen() throws ProtocolException {
        for (ClientHandshakeStep step = handshakePhase; step != null; ) {
            step.request = step.getRegistrationRequest();
            if (step.request != null) {
                send(step.request);
            }
            ClientHandshakeStep next = step;
            while (next == step) {
                next = step.handleMessage(nextHandshakeMessage());
            }
            step = next;
        }
    }

    protected void onSend(Message message) throws ProtocolException {
    }

    protected void onClose(ConnectionClosedEvent event) {
    }

    public void open() throws ProtocolException {
        Connection opening = createConnection(endpoint);
        applyConfiguration();
        synchronized (this) {
            handshakeMessages = new LinkedBlockingQueue<>();
            connection = opening;
        }
        try {
            opening.open(this::deliver, event -> closed(opening, event));
            onOpen();
        } catch (ProtocolException | RuntimeException e) {
            close();
            throw e;
        } finally {
            synchronized (this) {
                BlockingQueue<Object> left = handshakeMessages;
                handshakeMessages = null;
                left.stream().filter(Message.class::isInstance).forEach(message -> deliver((Message) message));
            }
        }
    }

    public void close() {
        Connection current = connection;
        if (current != null) {
            closed(current, new ConnectionClosedEvent());
        }
    }

    public void send(Message message) throws ProtocolException {
        send(message, null);
    }

    /**
     * Sends the message and waits for the message with its reference id.
     */
    public Message request(Message message) throws ProtocolException {
        CompletableFuture<Message> reply = new CompletableFuture<>();
        send(message, reply);
        try {
            return reply.get(timeout, TimeUnit.MILLISECONDS);
        } catch (TimeoutException | InterruptedException e) {
            throw new ProtocolException(getEnpointPrefixInfo() + "No reply to " + message.messageName() + " in " + timeout + " ms", e);
        } catch (ExecutionException e) {
            throw new ProtocolException(getEnpointPrefixInfo() + e.getCause().getMessage(), e.getCause());
        } finally {
            pending.values().remove(reply);
        }
    }

    /**
     * The next message that was not a reply to a request, or null when none comes in time.
     */
    public Message receive() {
        try {
            return received.poll(timeout, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return null;
        }
    }

    private void send(Message message, CompletableFuture<Message> reply) throws ProtocolException {
        Connection current = connection;
        if (current == null) {
            throw new ProtocolException(getEnpointPrefixInfo() + "Channel is closed");
        }
        onSend(message);
        referenceBuilder.updateReference(message);
        if (reply != null) {
            pending.put(referenceBuilder.retrieveReference(message), reply);
        }
        current.send(message);
    }

    private Message nextHandshakeMessage() throws ProtocolException {
        try {
            Object message = handshakeMessages.poll(timeout, TimeUnit.MILLISECONDS);
            if (message instanceof Message) {
                return (Message) message;
            }
            if (message != null) {
                throw new ProtocolException(getEnpointPrefixInfo() + "Connection closed");
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        throw new ProtocolException(getEnpointPrefixInfo() + "No handshake reply in " + timeout + " ms");
    }

    private synchronized void deliver(Message message) {
        if (handshakeMessages != null) {
            handshakeMessages.add(message);
            return;
        }
        Object reference = referenceBuilder.retrieveReference(message);
        CompletableFuture<Message> reply = reference == null ? null : pending.remove(reference);
        if (reply != null) {
            reply.complete(message);
        } else {
            received.add(message);
        }
    }

    private void closed(Connection closing, ConnectionClosedEvent event) {
        synchronized (this) {
            if (connection != closing) {
                return;
            }
            connection = null;
            if (handshakeMessages != null) {
                handshakeMessages.add(event);
            }
        }
        closing.close();
        pending.values().forEach(reply -> reply.completeExceptionally(new ProtocolException("Connection closed")));
        onClose(event);
    }

    /**
     * Attributes that describe this channel's connections.
     */
    public static class ConnectionContext {
        private final Map<String, Object> attributes = new ConcurrentHashMap<>();

        public void setAttribute(String name, Object value) {
            attributes.put(name, value);
        }

        public Object getAttribute(String name) {
            return attributes.get(name);
        }
    }

    /**
     * One step of a handshake: it may send a request, then takes the messages that arrive.
     */
    public abstract static class ClientHandshakeStep {
        Message request;

        /**
         * The request this step sends first, or null to only wait.
         */
        public abstract Message getRegistrationRequest();

        /**
         * Returns this step to wait for another message, the step to go on to, or null when the
         * handshake is done.
         */
        public abstract ClientHandshakeStep handleMessage(Message message) throws ProtocolException;
    }

    public abstract static class BasicClientHandshakeStep extends ClientHandshakeStep {
        private final ClientChannel channel;

        protected BasicClientHandshakeStep(ClientChannel channel) {
            this.channel = channel;
        }

        /**
         * Whether the message answers this step's request.
         */
        protected boolean checkReferenceId(Message message) {
            Object sent = request == null ? null : channel.referenceBuilder.retrieveReference(request);
            return sent != null && sent.equals(channel.referenceBuilder.retrieveReference(message));
        }

        /**
         * Hands the message to receive() and keeps waiting.
         */
        protected ClientHandshakeStep passEventThrough(Message message) {
            channel.received.add(message);
            return this;
        }

        /**
         * A basic step is the last one: going on ends the handshake.
         */
        protected ClientHandshakeStep gotoNextStep() {
            return null;
        }
    }
}
