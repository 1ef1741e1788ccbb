/*
 * Runs a BasicChat client through a whole session against a chat listener served from a background
 * thread of the same process, then opens and closes a Callback and an Email channel against their
 * own listeners. main drives the client: it opens the listener, starts serve, opens the client,
 * sends join, message, notice and release requests, and prints the transcript of each reply. serve
 * keeps two pieces of state across requests: a table of registrations keyed by sender endpoint,
 * and a running event counter. Every listener is opened before its client is built, because the
 * client's port comes from the listener's getPort.
 */
import com.seldetia.platform.commons.collections.KeyValueCollection;
import com.seldetia.platform.commons.protocol.Endpoint;
import com.seldetia.platform.commons.protocol.EndpointSupport;
import com.seldetia.platform.commons.protocol.Message;
import com.seldetia.platform.commons.protocol.ProtocolException;
import com.seldetia.platform.commons.protocol.Referenceable;
import com.seldetia.platform.commons.protocol.RegistrationException;
import com.seldetia.platform.commons.protocol.ServerChannel;
import com.seldetia.platform.webmedia.protocol.BasicChatProtocol;
import com.seldetia.platform.webmedia.protocol.CallbackProtocol;
import com.seldetia.platform.webmedia.protocol.CallbackProtocolListener;
import com.seldetia.platform.webmedia.protocol.ChatProtocolsListener;
import com.seldetia.platform.webmedia.protocol.EmailProtocol;
import com.seldetia.platform.webmedia.protocol.EmailProtocolListener;
import com.seldetia.platform.webmedia.protocol.WebmediaChannel;
import com.seldetia.platform.webmedia.protocol.basicchat.BasicChatEventList;
import com.seldetia.platform.webmedia.protocol.basicchat.ChatTranscript;
import com.seldetia.platform.webmedia.protocol.basicchat.Description;
import com.seldetia.platform.webmedia.protocol.basicchat.MessageInfo;
import com.seldetia.platform.webmedia.protocol.basicchat.MessageText;
import com.seldetia.platform.webmedia.protocol.basicchat.NewPartyInfo;
import com.seldetia.platform.webmedia.protocol.basicchat.NoticeInfo;
import com.seldetia.platform.webmedia.protocol.basicchat.NoticeText;
import com.seldetia.platform.webmedia.protocol.basicchat.PartyLeftInfo;
import com.seldetia.platform.webmedia.protocol.basicchat.ProtocolType;
import com.seldetia.platform.webmedia.protocol.basicchat.Reason;
import com.seldetia.platform.webmedia.protocol.basicchat.SessionStatus;
import com.seldetia.platform.webmedia.protocol.basicchat.UserInfo;
import com.seldetia.platform.webmedia.protocol.basicchat.Visibility;
import com.seldetia.platform.webmedia.protocol.basicchat.events.EventError;
import com.seldetia.platform.webmedia.protocol.basicchat.events.EventRegistered;
import com.seldetia.platform.webmedia.protocol.basicchat.events.EventSessionInfo;
import com.seldetia.platform.webmedia.protocol.basicchat.requests.RequestJoin;
import com.seldetia.platform.webmedia.protocol.basicchat.requests.RequestMessage;
import com.seldetia.platform.webmedia.protocol.basicchat.requests.RequestNotify;
import com.seldetia.platform.webmedia.protocol.basicchat.requests.RequestRegister;
import com.seldetia.platform.webmedia.protocol.basicchat.requests.RequestReleaseParty;

import java.time.Instant;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.function.Function;

/**
 * A BasicChat client through register, join, message, notice, release and close, against a
 * stand-in for the chat server (another program) that answers on a ChatProtocolsListener; then a
 * Callback and an Email channel opened and closed against their listeners. All on 127.0.0.1.
 * <p>
 * Arguments: the nickname, then user data as key=value pairs.
 */
@SuppressWarnings({"deprecation", "unchecked"})
public class ChatExample {

    public static void main(String[] args) throws Exception {
        // Port 0 is given here, and the client below takes its port from getPort, which is read
        // only after open.
        ChatProtocolsListener chatServer = new ChatProtocolsListener(new Endpoint("127.0.0.1", 0));
        chatServer.open();
        Thread server = new Thread(() -> serve(chatServer));
        // serve loops forever and is never joined, so it runs as a daemon thread and does not keep
        // the JVM alive after main returns.
        server.setDaemon(true);
        server.start();

        BasicChatProtocol client = new BasicChatProtocol(new Endpoint("127.0.0.1", chatServer.getPort()));
        // With no arguments the nickname is the empty string, which serve refuses with an
        // EventError instead of registering the client.
        client.setUserNickname(args.length > 0 ? args[0] : "");
        KeyValueCollection userData = new KeyValueCollection();
        for (int i = 1; i < args.length; i++) {
            // The limit of 2 splits only at the first '=': "a=b=c" gives key a and value "b=c",
            // and an argument with no '=' gives a key with an empty value.
            String[] pair = args[i].split("=", 2);
            userData.put(pair[0], pair.length > 1 ? pair[1] : "");
        }
        client.setUserData(userData);
        try {
            client.open();
            System.out.println("Registered as " + client.getUserId() + ", server version "
                    + client.getServerContext().getServerVersion());
            // Requests are sent only after open returns without RegistrationException. Each reply
            // goes to print, which expects the EventSessionInfo that serve builds for every
            // request other than a registration.
            print(client.request(RequestJoin.create()));
            RequestMessage message = RequestMessage.create();
            message.setMessageText(MessageText.create("Hello from " + client.getUserNickname()));
            print(client.request(message));
            RequestNotify notice = RequestNotify.create();
            notice.setNoticeText(NoticeText.create("typing"));
            print(client.request(notice));
            // serve answers this release with SessionStatus.Over and a PartyLeftInfo entry, after
            // which the client channel is closed.
            print(client.request(RequestReleaseParty.create()));
            client.close();
            System.out.println("Chat closed");
        } catch (RegistrationException e) {
            System.out.println("Registration failed: " + e.getMessage());
        }
        chatServer.close();

        // Constructor references let openAndClose create each client only after its listener is
        // open and its port is known.
        openAndClose("Callback", new CallbackProtocolListener(new Endpoint("127.0.0.1", 0)), CallbackProtocol::new);
        openAndClose("Email", new EmailProtocolListener(new Endpoint("127.0.0.1", 0)), EmailProtocol::new);
    }

    // Prints one line per transcript entry, each prefixed with the session status. Every reply
    // built by serve holds exactly one entry, so each call prints one line.
    private static void print(Message reply) {
        EventSessionInfo info = (EventSessionInfo) reply;
        for (Object entry : info.getChatTranscript().getEventList()) {
            System.out.println("  " + info.getSessionStatus() + ": " + entry);
        }
    }

    // Opens the listener, connects a client of the given kind to its port and prints the
    // connection's protocol-server-type attribute. It then closes the client and the listener in
    // the reverse order of opening. A ProtocolException from any step is thrown on to main.
    private static void openAndClose(String name, ServerChannel listener, Function<Endpoint, WebmediaChannel> channel)
            throws ProtocolException {
        listener.open();
        WebmediaChannel client = channel.apply(new Endpoint("127.0.0.1", listener.getPort()));
        client.open();
        System.out.println(name + " channel opened to " + client.connectionContext().getAttribute("protocol-server-type"));
        client.close();
        System.out.println(name + " channel closed");
        listener.close();
    }

    /**
     * The chat server's part: registers each client and answers its requests with the transcript
     * entry that each one makes.
     */
    private static void serve(ChatProtocolsListener server) {
        // Keyed by the sender's endpoint, so later requests on the same connection find their
        // registration. User ids come from the table size, so the first registration gets user-1
        // and the second user-2.
        Map<Endpoint, RequestRegister> users = new HashMap<>();
        // Pre-incremented at each use, so the first transcript entry gets event id 1 and ids rise
        // by one across all clients.
        int eventId = 0;
        while (true) {
            Message request = server.receive(1000);
            // A null from receive is skipped, and the loop polls again with the same 1000 timeout.
            if (request == null) {
                continue;
            }
            // The sender endpoint is both the key into users and the address the reply goes back
            // to.
            Endpoint from = ((EndpointSupport) request).getEndpoint();
            RequestRegister user = users.get(from);
            String userId = user == null ? null : user.getUserId();
            Message reply;
            if (request instanceof RequestRegister) {
                RequestRegister register = (RequestRegister) request;
                // A missing or empty nickname gets an EventError and nothing is stored, so the
                // endpoint stays unregistered.
                if (register.getUserNickname() == null || register.getUserNickname().isEmpty()) {
                    reply = EventError.create(Instant.now().toString(), "1", Description.create("The nickname is empty"));
                } else {
                    // The id is written onto the stored request itself, and later branches read
                    // the nickname, user data and user type from that same object.
                    register.setUserId("user-" + (users.size() + 1));
                    users.put(from, register);
                    EventRegistered registered = EventRegistered.create(Instant.now().toString(), register.getUserId(),
                            UUID.randomUUID().toString());
                    registered.setServerVersion("stand-in 1.0");
                    reply = registered;
                }
            } else if (request instanceof RequestJoin) {
                // The NewPartyInfo echoes the registration. Its user data and UserInfo fields come
                // from the stored RequestRegister, with time shift 0 and visibility All.
                reply = sessionInfo(SessionStatus.Alive, NewPartyInfo.create(userId, 0, Visibility.All, user.getUserData(),
                        UserInfo.create(user.getPersonId(), user.getUserNickname(), user.getUserType(), ProtocolType.Basic,
                                user.getTimeZoneOffset()), MessageText.create("joined"), ++eventId));
            } else if (request instanceof RequestMessage) {
                reply = sessionInfo(SessionStatus.Alive, MessageInfo.create(userId, 0, Visibility.All,
                        ((RequestMessage) request).getMessageText(), ++eventId));
            } else if (request instanceof RequestNotify) {
                RequestNotify notify = (RequestNotify) request;
                // The notice text and receiver id are carried over from the request into the
                // NoticeInfo.
                reply = sessionInfo(SessionStatus.Alive, NoticeInfo.create(userId, 0, Visibility.All, notify.getNoticeText(),
                        null, null, ++eventId, notify.getReceiverId()));
            } else {
                // Every request type not matched above, release included, ends the session with
                // SessionStatus.Over and a PartyLeftInfo that names the sender as the party that
                // left.
                reply = sessionInfo(SessionStatus.Over, PartyLeftInfo.create(userId, 0, Visibility.All, userId,
                        Reason.create(0, "released"), null, ++eventId));
            }
            ((Referenceable) reply).updateReference(((Referenceable) request).retreiveReference());
            // The reply has already taken over the request's reference, which ties it to the
            // request it answers. A failed send is only printed, so one unreachable client does
            // not stop the loop.
            try {
                server.send(from, reply);
            } catch (ProtocolException e) {
                System.out.println("Cannot answer " + from + ": " + e.getMessage());
            }
        }
    }

    // Wraps a single entry in a new BasicChatEventList and ChatTranscript, and stamps the reply
    // with the current time as an ISO-8601 string from Instant.toString.
    private static EventSessionInfo sessionInfo(SessionStatus status, Object entry) {
        BasicChatEventList entries = new BasicChatEventList();
        entries.add(entry);
        return EventSessionInfo.create(status, Instant.now().toString(), ChatTranscript.create(entries));
    }
}
