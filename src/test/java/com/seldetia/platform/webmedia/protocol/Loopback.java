/*
 * Shared helpers that let a test play both sides of a connection on the loopback address. They
 * open a listener on an OS-chosen port, point clients at the port it bound, read a request of an
 * expected type, and send a reply back to the endpoint the request came from. openAsync lets the
 * test answer a handshake while a client's open() is still waiting.
 */
package com.seldetia.platform.webmedia.protocol;

import com.seldetia.platform.commons.protocol.ClientChannel;
import com.seldetia.platform.commons.protocol.Endpoint;
import com.seldetia.platform.commons.protocol.EndpointSupport;
import com.seldetia.platform.commons.protocol.Message;
import com.seldetia.platform.commons.protocol.ProtocolException;
import com.seldetia.platform.commons.protocol.ServerChannel;
import com.seldetia.platform.webmedia.protocol.basicchat.MessageText;
import com.seldetia.platform.webmedia.protocol.basicchat.requests.RequestMessage;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CompletionException;

import static org.junit.jupiter.api.Assertions.assertInstanceOf;

/**
 * Listeners and clients on 127.0.0.1, on a port the OS picks.
 */
final class Loopback {
    /**
     * Milliseconds; used for listener reads and for waiting on background opens and requests.
     */
    static final long TIMEOUT = 5000;

    private Loopback() {
    }

    static <T extends ServerChannel> T open(T listener) throws ProtocolException {
        listener.open();
        return listener;
    }

    static Endpoint any() {
        // Port 0 lets the OS pick a free port, so tests never clash over a fixed one.
        return new Endpoint("127.0.0.1", 0);
    }

    static Endpoint endpoint(ServerChannel listener) {
        // Reads the port the listener actually bound, so the listener must have been opened first.
        return new Endpoint("127.0.0.1", listener.getPort());
    }

    static RequestMessage message(String text) {
        RequestMessage message = RequestMessage.create();
        message.setMessageText(MessageText.create(text));
        return message;
    }

    static <T extends Message> T receive(ServerChannel listener, Class<T> type) {
        // Fails the test when nothing arrives within TIMEOUT, since null is no instance of the
        // type, or when the message is of another type.
        return assertInstanceOf(type, listener.receive(TIMEOUT));
    }

    static void reply(ServerChannel listener, Message request, Message reply) throws ProtocolException {
        // A message received by the listener carries the sender's endpoint, which addresses the
        // reply to that one client.
        listener.send(((EndpointSupport) request).getEndpoint(), reply);
    }

    /**
     * open() waits for the handshake, so it runs beside the test that plays the server.
     */
    static CompletableFuture<Void> openAsync(ClientChannel client) {
        // The ProtocolException is wrapped in a CompletionException. get() then throws an
        // ExecutionException whose cause is the ProtocolException itself, which the tests inspect.
        return CompletableFuture.runAsync(() -> {
            try {
                client.open();
            } catch (ProtocolException e) {
                throw new CompletionException(e);
            }
        });
    }
}
