/*
 * Drives a BasicChatProtocol client against a ChatProtocolsListener on loopback, with the test
 * itself playing the server: it receives each request from the listener and replies to the
 * endpoint the request came from. The tests cover registration during open(): what is sent, what
 * is kept from the reply, and each way it can fail. They also cover how chat requests are
 * rewritten before sending, how a transcript comes back through request(), and how close() and
 * reopening treat the server context. Each test gets a fresh listener and client, and open() runs
 * in the background wherever it waits for a reply.
 */
package com.seldetia.platform.webmedia.protocol;

import com.seldetia.platform.commons.collections.KeyValueCollection;
import com.seldetia.platform.commons.protocol.Message;
import com.seldetia.platform.commons.protocol.Referenceable;
import com.seldetia.platform.commons.protocol.RegistrationException;
import com.seldetia.platform.commons.protocol.runtime.DataSupport;
import com.seldetia.platform.webmedia.protocol.basicchat.BasicChatEventList;
import com.seldetia.platform.webmedia.protocol.basicchat.ChatTranscript;
import com.seldetia.platform.webmedia.protocol.basicchat.Description;
import com.seldetia.platform.webmedia.protocol.basicchat.MessageInfo;
import com.seldetia.platform.webmedia.protocol.basicchat.MessageText;
import com.seldetia.platform.webmedia.protocol.basicchat.MsgCheck;
import com.seldetia.platform.webmedia.protocol.basicchat.NewPartyInfo;
import com.seldetia.platform.webmedia.protocol.basicchat.NoticeInfo;
import com.seldetia.platform.webmedia.protocol.basicchat.NoticeText;
import com.seldetia.platform.webmedia.protocol.basicchat.PartyLeftInfo;
import com.seldetia.platform.webmedia.protocol.basicchat.ProtocolType;
import com.seldetia.platform.webmedia.protocol.basicchat.Reason;
import com.seldetia.platform.webmedia.protocol.basicchat.ReenterInfo;
import com.seldetia.platform.webmedia.protocol.basicchat.SessionStatus;
import com.seldetia.platform.webmedia.protocol.basicchat.TreatAs;
import com.seldetia.platform.webmedia.protocol.basicchat.UserInfo;
import com.seldetia.platform.webmedia.protocol.basicchat.UserStatus;
import com.seldetia.platform.webmedia.protocol.basicchat.UserType;
import com.seldetia.platform.webmedia.protocol.basicchat.Visibility;
import com.seldetia.platform.webmedia.protocol.basicchat.events.EventError;
import com.seldetia.platform.webmedia.protocol.basicchat.events.EventRegistered;
import com.seldetia.platform.webmedia.protocol.basicchat.events.EventSessionInfo;
import com.seldetia.platform.webmedia.protocol.basicchat.requests.RequestJoin;
import com.seldetia.platform.webmedia.protocol.basicchat.requests.RequestMessage;
import com.seldetia.platform.webmedia.protocol.basicchat.requests.RequestNotify;
import com.seldetia.platform.webmedia.protocol.basicchat.requests.RequestRegister;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import java.util.Set;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;

import static com.seldetia.platform.webmedia.protocol.Loopback.TIMEOUT;
import static com.seldetia.platform.webmedia.protocol.Loopback.openAsync;
import static com.seldetia.platform.webmedia.protocol.Loopback.receive;
import static com.seldetia.platform.webmedia.protocol.Loopback.reply;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

class BasicChatProtocolTest {
    private ChatProtocolsListener server;
    private BasicChatProtocol client;

    @BeforeEach
    void start() throws Exception {
        // The listener binds to a port the OS picks, so it must be open before the client is
        // pointed at that port.
        server = Loopback.open(new ChatProtocolsListener(Loopback.any()));
        client = new BasicChatProtocol(Loopback.endpoint(server), TIMEOUT);
    }

    @AfterEach
    void stop() {
        client.close();
        server.close();
    }

    /**
     * Answers the client's registration with EventRegistered and waits for open() to end.
     */
    private RequestRegister register() throws Exception {
        // open() blocks until the registration reply arrives, so it runs in the background while
        // this thread answers.
        CompletableFuture<Void> opened = openAsync(client);
        RequestRegister request = receive(server, RequestRegister.class);
        EventRegistered registered = EventRegistered.create("now", "user-1", "key-1");
        registered.setServerVersion("8.5.1");
        // The reply must carry the request's reference id, because the client matches the
        // registration reply by that id. An event with another id is not taken as the answer (see
        // anEventWithAnotherReferenceIdDuringRegistrationReachesReceive).
        registered.setReferenceId(request.getReferenceId());
        reply(server, request, registered);
        // Waiting here makes sure the client has stored the assigned user id and key before the
        // caller checks them. A failed open surfaces as an ExecutionException.
        opened.get(TIMEOUT, TimeUnit.MILLISECONDS);
        return request;
    }

    @Test
    void openRegistersWithTheOptionsThatAreSetAndKeepsWhatTheServerAssigns() throws Exception {
        // The values hold &, <, > and the ]]> sequence. The user data must survive XML encoding
        // and decoding to compare equal on the listener side.
        KeyValueCollection userData = new KeyValueCollection();
        userData.put("topic", "billing & <tax>");
        userData.put("note", "a]]>b");
        client.setUserNickname("Ann");
        client.setUserType(UserType.Agent);
        client.setPersonId("p-7");
        client.setTimeZoneOffset(120);
        client.setUserData(userData);
        // Ids from an earlier session are sent in the registration and then replaced by the ones
        // the server assigns: old-user becomes user-1 and old-key becomes key-1.
        client.setUserId("old-user");
        client.setSecureKey("old-key");

        RequestRegister request = register();

        assertEquals("Ann", request.getUserNickname());
        assertEquals(UserType.Agent, request.getUserType());
        assertEquals("p-7", request.getPersonId());
        assertEquals(120, request.getTimeZoneOffset());
        assertEquals(userData, request.getUserData());
        assertEquals("old-user", request.getUserId());
        assertEquals("old-key", request.getSecureKey());
        assertEquals("user-1", client.getUserId());
        assertEquals("key-1", client.getSecureKey());
        // The server context exists after open() and carries the server version taken from
        // EventRegistered.
        assertEquals("8.5.1", client.getServerContext().getServerVersion());

        // a fresh client sends only the time-zone offset, which always has a value
        client.close();
        client = new BasicChatProtocol(Loopback.endpoint(server), TIMEOUT);
        request = register();
        // Unset options are left out of the request altogether rather than sent empty. Only the
        // reference id and the time-zone offset, which defaults to 0, appear among the attributes.
        assertEquals(Set.of("ReferenceId", "TimeZoneOffset"), ((DataSupport) request).attributes().keySet());
        assertEquals(0, request.getTimeZoneOffset());
    }

    @Test
    void registrationFailsOnEventErrorOrAnyOtherReply() throws Exception {
        // An EventError with a description yields that text as the failure message. One without a
        // description falls back to a fixed text prefixed by the endpoint in brackets.
        assertEquals("Nickname taken", failRegistration(EventError.create("now", "7", Description.create("Nickname taken"))));
        assertEquals("[" + client.getEndpoint() + "] Registration failed", failRegistration(EventError.create()));
        // Any other reply type that carries the matching reference id also fails registration.
        assertEquals("[" + client.getEndpoint() + "] Unexpected message while registering client",
                failRegistration(EventSessionInfo.create()));

        // a connection dropped during registration fails open() at once, not after the timeout
        client = new BasicChatProtocol(Loopback.endpoint(server), 60000);
        CompletableFuture<Void> opened = openAsync(client);
        receive(server, RequestRegister.class);
        // Closing the listener after it has read the request drops the client's connection
        // mid-handshake.
        server.close();
        ExecutionException dropped = assertThrows(ExecutionException.class, () -> opened.get(TIMEOUT, TimeUnit.MILLISECONDS));
        assertEquals("[" + client.getEndpoint() + "] Connection closed", dropped.getCause().getMessage());
    }

    /**
     * Runs one registration that the fake server answers with the given message, and returns the
     * message of the RegistrationException that open() fails with. It replaces the test's client,
     * so each call starts unregistered.
     */
    private String failRegistration(Message answer) throws Exception {
        client = new BasicChatProtocol(Loopback.endpoint(server), TIMEOUT);
        CompletableFuture<Void> opened = openAsync(client);
        RequestRegister request = receive(server, RequestRegister.class);
        ((Referenceable) answer).updateReference(request.getReferenceId());
        reply(server, request, answer);
        ExecutionException failure = assertThrows(ExecutionException.class, () -> opened.get(TIMEOUT, TimeUnit.MILLISECONDS));
        // A failed registration leaves no server context behind.
        assertNull(client.getServerContext());
        return assertInstanceOf(RegistrationException.class, failure.getCause()).getMessage();
    }

    @Test
    void anEventWithAnotherReferenceIdDuringRegistrationReachesReceive() throws Exception {
        // Registration skips events whose reference id differs from its request and leaves them
        // queued. Here the other event's id is the request's plus 100, and it still arrives
        // through receive() once open() has ended.
        CompletableFuture<Void> opened = openAsync(client);
        RequestRegister request = receive(server, RequestRegister.class);
        EventSessionInfo other = EventSessionInfo.create(SessionStatus.Alive, "now", null);
        other.setReferenceId(request.getReferenceId() + 100);
        reply(server, request, other);
        EventRegistered registered = EventRegistered.create("now", "user-1");
        registered.setReferenceId(request.getReferenceId());
        reply(server, request, registered);
        opened.get(TIMEOUT, TimeUnit.MILLISECONDS);

        EventSessionInfo received = assertInstanceOf(EventSessionInfo.class, client.receive());
        assertEquals(request.getReferenceId() + 100, received.getReferenceId());
        assertEquals(SessionStatus.Alive, received.getSessionStatus());
    }

    @Test
    void withAutoRegisterOffOpenSendsNothing() throws Exception {
        // With auto-register off, open() only connects: the listener gets nothing within 300 ms,
        // yet a server context still exists.
        client.setAutoRegister(false);
        client.open();
        assertNull(server.receive(300));
        assertNotNull(client.getServerContext());
    }

    @Test
    void chatRequestsAreRewrittenBeforeSendingAndTranscriptsComeBackWhole() throws Exception {
        register();

        RequestMessage message = RequestMessage.create();
        // An empty receiver id is dropped before sending, so the listener reads it as null rather
        // than as an empty string.
        message.setReceiverId("");
        message.setMessageText(MessageText.create("hello"));
        client.send(message);
        RequestMessage sentMessage = receive(server, RequestMessage.class);
        assertNull(sentMessage.getReceiverId());
        assertEquals("hello", sentMessage.getMessageText().getText());

        // A notice created with text only arrives typed as NoticeType.Custom.
        RequestNotify typed = RequestNotify.create();
        typed.setReceiverId("");
        typed.setNoticeText(NoticeText.create("typing"));
        client.send(typed);
        RequestNotify sentTyped = receive(server, RequestNotify.class);
        assertNull(sentTyped.getReceiverId());
        assertEquals(NoticeType.Custom, sentTyped.getNoticeText().getNoticeType());
        assertEquals("typing", sentTyped.getNoticeText().getText());

        // A notice of type None with empty text is removed from the request entirely, so the
        // listener sees no notice text at all.
        RequestNotify empty = RequestNotify.create();
        empty.setNoticeText(NoticeText.create(NoticeType.None, ""));
        client.send(empty);
        assertNull(receive(server, RequestNotify.class).getNoticeText());

        // request() waits for the matching reply, so it runs in the background. Its checked
        // exception is wrapped because supplyAsync takes a Supplier.
        CompletableFuture<Message> reply = CompletableFuture.supplyAsync(() -> {
            try {
                return client.request(RequestJoin.create());
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
        RequestJoin join = receive(server, RequestJoin.class);
        EventSessionInfo info = EventSessionInfo.create(SessionStatus.Over, "now", ChatTranscript.create(transcript()));
        info.setReferenceId(join.getReferenceId());
        reply(server, join, info);

        EventSessionInfo got = assertInstanceOf(EventSessionInfo.class, reply.get(TIMEOUT, TimeUnit.MILLISECONDS));
        assertEquals(SessionStatus.Over, got.getSessionStatus());
        // toString(false, false) prints every field, secure keys included, so equal strings mean
        // the transcript came back whole.
        assertEquals(info.toString(false, false), got.toString(false, false));
        BasicChatEventList entries = got.getChatTranscript().getEventList();
        assertEquals("hi", entries.getAsMessageInfo(0).getMessageText().getText());
        assertEquals(NoticeType.PushUrl, entries.getAsNoticeInfo(1).getNoticeText().getNoticeType());
        assertEquals("Ann", entries.getAsNewPartyInfo(2).getUserInfo().getUserNickname());
        assertEquals("en", entries.getAsNewPartyInfo(2).getUserData().get("lang"));
        assertEquals(3, entries.getAsPartyLeftInfo(3).getReason().getCode());
        assertEquals(UserStatus.Keep, entries.getAsReenterInfo(4).getClients());
        // Typed getters return null when the entry at that index is of another type; entry 4 is a
        // ReenterInfo.
        assertNull(entries.getAsMessageInfo(4));
    }

    /**
     * Builds one entry of each of the five transcript kinds, each with most of its fields set, so
     * a single round trip covers them all.
     */
    static BasicChatEventList transcript() {
        KeyValueCollection userData = new KeyValueCollection();
        userData.put("lang", "en");
        BasicChatEventList entries = new BasicChatEventList();
        entries.add(MessageInfo.create("u1", 1, Visibility.All, MessageText.create(MsgCheck.Alert, "text", TreatAs.SYSTEM, "hi"), 5));
        entries.add(NoticeInfo.create("u1", 2, Visibility.Int, NoticeText.create(NoticeType.PushUrl, "http://x"), null, null, 6, "u2"));
        entries.add(NewPartyInfo.create("u2", 3, Visibility.Vip, userData,
                UserInfo.create("p1", "Ann", UserType.Client, "secret", ProtocolType.Basic, -60), MessageText.create("joined"), 7));
        entries.add(PartyLeftInfo.create("u2", 4, Visibility.All, "u1", Reason.create(3, "bye"), null, 8));
        entries.add(ReenterInfo.create("u3", 5, Visibility.All, UserStatus.On, UserStatus.Keep, null, 9));
        return entries;
    }

    @Test
    void closeClearsTheServerContextAndTheNextOpenGetsANewOne() throws Exception {
        register();
        BasicChatServerContext first = client.getServerContext();
        // close() drops the server context. The next open() registers again with the user id kept
        // from the first reply and gets a context that is a new object.
        client.close();
        assertNull(client.getServerContext());

        // the reopening registration carries the user id the server assigned
        assertEquals("user-1", register().getUserId());
        assertNotNull(client.getServerContext());
        assertNotSame(first, client.getServerContext());
    }
}
