/*
 * Checks the three listeners against real clients on loopback. The chat listener keeps several
 * clients apart and routes a reply only to the endpoint that sent the request. The Callback and
 * Email listeners accept a connection, report their server type to the client, and drop the client
 * from their list once it closes. Chat clients open with auto-registration off, so the test has no
 * registration to answer.
 */
package com.seldetia.platform.webmedia.protocol;

import com.seldetia.platform.commons.protocol.ServerChannel;
import com.seldetia.platform.webmedia.protocol.basicchat.SessionStatus;
import com.seldetia.platform.webmedia.protocol.basicchat.events.EventSessionInfo;
import com.seldetia.platform.webmedia.protocol.basicchat.requests.RequestMessage;
import org.junit.jupiter.api.Test;

import static com.seldetia.platform.webmedia.protocol.Loopback.message;
import static com.seldetia.platform.webmedia.protocol.Loopback.receive;
import static com.seldetia.platform.webmedia.protocol.Loopback.reply;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;

class ListenerTest {

    @Test
    void chatListenerServesTwoClientsAndAnswersOnlyTheOneThatAsked() throws Exception {
        ChatProtocolsListener server = Loopback.open(new ChatProtocolsListener(Loopback.any()));
        BasicChatProtocol ann = unregistered(server);
        BasicChatProtocol bob = unregistered(server);
        try {
            ann.send(message("from ann"));
            RequestMessage fromAnn = receive(server, RequestMessage.class);
            bob.send(message("from bob"));
            RequestMessage fromBob = receive(server, RequestMessage.class);
            assertEquals("from ann", fromAnn.getMessageText().getText());
            assertEquals("from bob", fromBob.getMessageText().getText());

            // Only bob's endpoint gets the reply; ann.receive() giving null shows nothing crossed
            // over to the other client.
            reply(server, fromBob, EventSessionInfo.create(SessionStatus.Alive, "now", null));
            assertInstanceOf(EventSessionInfo.class, bob.receive());
            assertNull(ann.receive());
        } finally {
            ann.close();
            bob.close();
            server.close();
        }
    }

    /**
     * With auto-registration off, open() returns once connected, since nobody here answers
     * RequestRegister.
     */
    private static BasicChatProtocol unregistered(ServerChannel server) throws Exception {
        BasicChatProtocol client = new BasicChatProtocol(Loopback.endpoint(server), 1000);
        client.setAutoRegister(false);
        client.open();
        return client;
    }

    @Test
    void callbackChannelOpensAgainstItsListenerAndClosesOnBothSides() throws Exception {
        ServerChannel server = Loopback.open(new CallbackProtocolListener(Loopback.any()));
        opensAndCloses(server, new CallbackProtocol(Loopback.endpoint(server)), "UniversalCallbackServer");
    }

    @Test
    void emailChannelOpensAgainstItsListenerAndClosesOnBothSides() throws Exception {
        ServerChannel server = Loopback.open(new EmailProtocolListener(Loopback.any()));
        opensAndCloses(server, new EmailProtocol(Loopback.endpoint(server)), "EmailServer");
    }

    /**
     * The server type is read from the client's connection context after open(). The listener's
     * client count is polled because it may change only after open() or close() has returned.
     */
    private static void opensAndCloses(ServerChannel server, WebmediaChannel client, String serverType) throws Exception {
        try {
            client.open();
            assertEquals(serverType, client.connectionContext().getAttribute("protocol-server-type"));
            assertEquals(1, clientsOf(server, 1));
            client.close();
            assertEquals(0, clientsOf(server, 0));
        } finally {
            server.close();
        }
    }

    /**
     * The listener's client count once it reaches the expected one, or after the timeout.
     */
    private static int clientsOf(ServerChannel server, int expected) throws InterruptedException {
        long end = System.currentTimeMillis() + Loopback.TIMEOUT;
        // Polls every 10 ms until the count matches or TIMEOUT ms pass, then returns the actual
        // size so a mismatch shows in the assertion.
        while (server.getClients().size() != expected && System.currentTimeMillis() < end) {
            Thread.sleep(10);
        }
        return server.getClients().size();
    }
}
