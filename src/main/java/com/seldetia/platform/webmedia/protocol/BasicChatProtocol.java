/*
 * Client channel that registers with a chat server as its handshake and then sends chat requests.
 * The setters hold registration values, and the inner handshake step copies them into a
 * RequestRegister when registration starts. The server's EventRegistered reply writes back the
 * user id and secure key, so a later registration on the same instance sends them again, and the
 * server version goes into a context made in onOpen and cleared in onClose. Before a notify or
 * message request goes to the base class, onSend rewrites its empty or incomplete fields.
 */
package com.seldetia.platform.webmedia.protocol;

import com.seldetia.platform.commons.collections.KeyValueCollection;
import com.seldetia.platform.commons.connection.ConnectionClosedEvent;
import com.seldetia.platform.commons.connection.impl.xml.ProtocolDialect;
import com.seldetia.platform.commons.protocol.ClientChannel;
import com.seldetia.platform.commons.protocol.Endpoint;
import com.seldetia.platform.commons.protocol.IntReferenceBuilder;
import com.seldetia.platform.commons.protocol.Message;
import com.seldetia.platform.commons.protocol.ProtocolDescription;
import com.seldetia.platform.commons.protocol.ProtocolException;
import com.seldetia.platform.commons.protocol.RegistrationException;
import com.seldetia.platform.webmedia.protocol.basicchat.BasicChatProtocolFactory;
import com.seldetia.platform.webmedia.protocol.basicchat.Description;
import com.seldetia.platform.webmedia.protocol.basicchat.NoticeText;
import com.seldetia.platform.webmedia.protocol.basicchat.UserType;
import com.seldetia.platform.webmedia.protocol.basicchat.events.EventError;
import com.seldetia.platform.webmedia.protocol.basicchat.events.EventRegistered;
import com.seldetia.platform.webmedia.protocol.basicchat.requests.RequestMessage;
import com.seldetia.platform.webmedia.protocol.basicchat.requests.RequestNotify;
import com.seldetia.platform.webmedia.protocol.basicchat.requests.RequestRegister;
import com.seldetia.platform.webmedia.protocol.basicchat.runtime.BasicChatDialect;

/**
 *A BasicChatProtocol is a channel that handshakes (REGISTER) with another ChatServer and underlying handler to imitate a standard Chat
 * session.
 * <p>
 * The BasicChatProtocol extends the functionality of a Channel by providing an alternative handshake implementation.
 * It does not assume that all given messages return a particular response, but handles responses in a case by case basis.
 * See {@link ClientChannel} for details about timeouts, concurrency and other commons behaviors.
 */
@ProtocolDescription.Tag(
        sdkName = "WebMedia",
        protocolName = "BasicChat"
)
public class BasicChatProtocol extends OptionalRegistrationChannel
        implements BasicChatProtocolHandshakeOptions {
    /**
     * Taken from the factory, so the channel and the factory it builds messages with report the
     * same description.
     */
    public  static final  ProtocolDescription PROTOCOL_DESCRIPTION = BasicChatProtocolFactory.PROTOCOL_DESCRIPTION;
    private              String               userNickname         = null;
    /**
     * Defaults to 0 and is always put in the registration request, unlike the nullable fields.
     */
    private              int                  timeZoneOffset       = 0;
    private              UserType             userType;
    private              String               personId             = null;
    private              KeyValueCollection   userData             = null;
    /**
     * Starts null and is replaced by the value in each EventRegistered, so a later registration
     * sends back what the server issued.
     */
    private              String               userId               = null;
    private              String               secureKey            = null;

    /**
     * Instantiates a new basic chat protocol channel using the given endpoint, and using a default timeout value (30 seconds).
     *
     * @param endpoint the endpoint for this protocol.
     */
    public BasicChatProtocol(Endpoint endpoint) {
        // Timeout is in milliseconds, so the default is 30 seconds.
        this(endpoint, 30000L);
    }

    /**
     * Instantiates a new basic chat protocol channel supplying both a endpoint and a timeout value.
     *
     * @param endpoint the endpoint for this protocol.
     * @param timeout the default timeout to wait for confirmations.
     */
    public BasicChatProtocol(Endpoint endpoint, long timeout) {
        super(endpoint, new BasicChatProtocolFactory(), new IntReferenceBuilder(), timeout);
        // Tags the connection context with the server type this channel talks to.
        connectionContext().setAttribute("protocol-server-type", "ChatServer");
    }

    /**
     * Instantiates an empty BasicChatProtocol instance.
     */
    public BasicChatProtocol() {
        this(null, 30000L);
    }

    public int getTimeZoneOffset() {
        return timeZoneOffset;
    }

    public void setTimeZoneOffset(int value) {
        timeZoneOffset = value;
    }

    public KeyValueCollection getUserData() {
        return userData;
    }

    public void setUserData(KeyValueCollection value) {
        userData = value;
    }

    public String getUserNickname() {
        return userNickname;
    }

    public void setUserNickname(String value) {
        userNickname = value;
    }

    public UserType getUserType() {
        return userType;
    }

    public void setUserType(UserType value) {
        userType = value;
    }

    public String getPersonId() {
        return personId;
    }

    public void setPersonId(String value) {
        personId = value;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String value) {
        userId = value;
    }

    @Override
    public String getSecureKey() {
        return secureKey;
    }

    @Override
    public void setSecureKey(String secureKey) {
        this.secureKey = secureKey;
    }

    /**
     * Delegates unchanged to the base channel.
     */
    @Override
    public boolean isAutoRegister() {
        return super.isAutoRegister();
    }

    @Override
    public void setAutoRegister(boolean autoRegister) {
        super.setAutoRegister(autoRegister);
    }

    @Override
    public BasicChatServerContext getServerContext() {
        // The cast holds because onOpen installs a BasicChatServerContext; after a close this
        // returns null, since onClose clears it.
        return (BasicChatServerContext) super.getServerContext();
    }

    @Override
    protected void onSend(Message message) throws ProtocolException {
        // Rewrites the caller's own message object before sending, for example a receiver id of ""
        // becomes null and is then left out.
        if (message instanceof RequestNotify) {
            RequestNotify rn = (RequestNotify) message;
            String receiverId = rn.getReceiverId();
            if (receiverId != null && receiverId.length() == 0) {
                rn.setReceiverId(null);
            }
            NoticeText noticeText = rn.getNoticeText();
            if (noticeText != null) {
                NoticeType type = noticeText.getNoticeType();
                // Only an unset or None type is touched: with text "hi" the type becomes Custom,
                // with null or "" text the whole notice is removed from the request; an explicit
                // type is kept as it is.
                if (type == null || type == NoticeType.None) {
                    String text = noticeText.getText();
                    if (text != null && text.length() > 0) {
                        noticeText.setNoticeType(NoticeType.Custom);
                    } else {
                        rn.setNoticeText(null);
                    }
                }
            }
        } else if (message instanceof RequestMessage) {
            RequestMessage req = (RequestMessage) message;
            String receiverId = req.getReceiverId();
            if (receiverId != null && receiverId.length() == 0) {
                req.setReceiverId(null);
            }
        }
        // The base class sends the message only after these rewrites.
        super.onSend(message);
    }

    @Override
    protected void onOpen() throws ProtocolException {
        // A new context on each open, so a server version from an earlier connection does not
        // carry over.
        setServerContext(new BasicChatServerContext());
        super.onOpen();
    }

    @Override
    protected void onClose(ConnectionClosedEvent event) {
        super.onClose(event);
        // Cleared after the base close logic runs, so getServerContext returns null until the next
        // open.
        setServerContext(null);
    }

    /**
     * A null event changes nothing; otherwise userId and secureKey are overwritten even when the
     * event carries null, and the next registration then omits them.
     */
    protected void onEventRegistered(EventRegistered event) {

        if (event != null) {
            final BasicChatServerContext context = getServerContext();
            if (context != null) {
                // The version is null when the server sends none.
                context.setServerVersion(event.getServerVersion());
            }
            userId = event.getUserId();
            secureKey = event.getSecureKey();
        }
    }

    @Override
    protected ProtocolDialect getDialect() {
        return new BasicChatDialect();
    }

    @Override
    protected ClientHandshakeStep getHandshakeStart() {
        // The handshake starts with registration and moves on only after EventRegistered.
        return new BasicChatHandshakeRegistrationStep();
    }


    /**
     * Reads the outer channel's fields when the request is built, so setters called before that
     * point take effect.
     */
    private class BasicChatHandshakeRegistrationStep extends BasicClientHandshakeStep {

        private BasicChatHandshakeRegistrationStep() {
            super(BasicChatProtocol.this);
        }

        @Override
        public Message getRegistrationRequest() {
            // Nickname, user data, user id and secure key are set only when non-null, while user
            // type, person id and time zone offset are always set, even when null.
            RequestRegister rr = RequestRegister.create();
            if (userNickname != null) {
                rr.setUserNickname(userNickname);
            }
            rr.setUserType(userType);
            rr.setPersonId(personId);
            rr.setTimeZoneOffset(timeZoneOffset);
            if (userData != null) {
                rr.setUserData(userData);
            }
            if(userId != null) {
                rr.setUserId(userId);
            }
            if(secureKey != null) {
                rr.setSecureKey(secureKey);
            }
            return rr;
        }

        @Override
        public ClientHandshakeStep handleMessage(Message event) throws ProtocolException {
            // A message whose reference id does not match the registration request is passed on
            // and is not taken as the handshake reply.
            if (!checkReferenceId(event)) {
                return passEventThrough(event);
            }
            if (event.messageId() == EventRegistered.ID) {
                onEventRegistered((EventRegistered) event);
                return gotoNextStep();
            } else if (event.messageId() == EventError.ID) {
                // The server's error text becomes the exception message when a description is
                // present; otherwise a generic message with the endpoint prefix is used.
                Description error = ((EventError) event).getDescription();
                if (error != null) {
                    throw new RegistrationException(error.getText(), event);
                }
                throw new RegistrationException(getEnpointPrefixInfo() + "Registration failed", event);
            } else {
                // Any reply other than EventRegistered or EventError fails the registration.
                throw new RegistrationException(getEnpointPrefixInfo() + "Unexpected message while registering client", event);
            }
        }
    }
}
