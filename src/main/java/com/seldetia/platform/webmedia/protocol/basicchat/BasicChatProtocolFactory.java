/*
 * Maps BasicChat message numbers, names and XML tag names to one another, and builds message
 * objects. Requests are numbered 0 to 4 and events 100 to 102. The switch methods, the CLASSES map
 * and the tag-name methods each repeat that table, so adding a message means updating every one of
 * them. A number found in none of them goes to unknownProtocolMessage. Depending on
 * enableProtocolUnknownMessageDelivery, that either returns a placeholder carrying shared metadata
 * with one reference-id attribute, or throws IllegalArgumentException.
 */
package com.seldetia.platform.webmedia.protocol.basicchat;

import com.seldetia.platform.commons.PsdkCustomization;
import com.seldetia.platform.commons.protocol.AbstractProtocolFactory;
import com.seldetia.platform.commons.protocol.Message;
import com.seldetia.platform.commons.protocol.ProtocolDescription;
import com.seldetia.platform.commons.protocol.ProtocolException;
import com.seldetia.platform.commons.protocol.runtime.AttributeDescription;
import com.seldetia.platform.commons.protocol.runtime.MetaData;
import com.seldetia.platform.commons.protocol.runtime.ProtocolUnknownMessage;
import com.seldetia.platform.webmedia.protocol.basicchat.events.EventError;
import com.seldetia.platform.webmedia.protocol.basicchat.events.EventRegistered;
import com.seldetia.platform.webmedia.protocol.basicchat.events.EventSessionInfo;
import com.seldetia.platform.webmedia.protocol.basicchat.requests.RequestJoin;
import com.seldetia.platform.webmedia.protocol.basicchat.requests.RequestMessage;
import com.seldetia.platform.webmedia.protocol.basicchat.requests.RequestNotify;
import com.seldetia.platform.webmedia.protocol.basicchat.requests.RequestRegister;
import com.seldetia.platform.webmedia.protocol.basicchat.requests.RequestReleaseParty;

import java.util.HashMap;
import java.util.Map;

public class BasicChatProtocolFactory extends AbstractProtocolFactory {
    /**
     * Its string form also keys the system-wide option that disables unknown-message delivery.
     */
    public final static ProtocolDescription PROTOCOL_DESCRIPTION =
            new ProtocolDescription("WebMedia", "BasicChat");
    @Override
    public ProtocolDescription getProtocolDescription() { return PROTOCOL_DESCRIPTION; }
    @Override
    public String getProtocolVersion() { return "7.6.000"; }

    /**
     * Flag indicates whether protocol factory should return {@code ProtocolUnknownMessage}
     * in case if unknown (to library) message is received or not.
     */
    public boolean enableProtocolUnknownMessageDelivery =
            !PsdkCustomization.getBoolOption(PsdkCustomization.PsdkOption.DisableUnknownProtocolMessageDelivery,
                    PROTOCOL_DESCRIPTION.toString(), false);

    /**
     * Keyed by exact, case-sensitive message name. HashMap.get gives null for a name not put in
     * the static block below.
     */
    private static final HashMap<String, Class<? extends Message>> CLASSES = new HashMap<String, Class<? extends com.seldetia.platform.commons.protocol.Message>>();

    static {
        CLASSES.put("RequestRegister", com.seldetia.platform.webmedia.protocol.basicchat.requests.RequestRegister.class);
        CLASSES.put("RequestJoin", com.seldetia.platform.webmedia.protocol.basicchat.requests.RequestJoin.class);
        CLASSES.put("RequestReleaseParty", com.seldetia.platform.webmedia.protocol.basicchat.requests.RequestReleaseParty.class);
        CLASSES.put("RequestMessage", com.seldetia.platform.webmedia.protocol.basicchat.requests.RequestMessage.class);
        CLASSES.put("RequestNotify", com.seldetia.platform.webmedia.protocol.basicchat.requests.RequestNotify.class);
        CLASSES.put("EventRegistered", com.seldetia.platform.webmedia.protocol.basicchat.events.EventRegistered.class);
        CLASSES.put("EventSessionInfo", com.seldetia.platform.webmedia.protocol.basicchat.events.EventSessionInfo.class);
        CLASSES.put("EventError", com.seldetia.platform.webmedia.protocol.basicchat.events.EventError.class);
    }

    /**
     * Returns null rather than throwing for an unknown number, so callers can try the event table
     * next or fall back to an unknown message.
     */
    protected Message createRequest(int id)
    {
        switch (id) {
        case 0: return RequestRegister.create();
        case 1: return RequestJoin.create();
        case 2: return RequestReleaseParty.create();
        case 3: return RequestMessage.create();
        case 4: return RequestNotify.create();
            default:
                return null;
        }
    }

    protected Message createEvent(int id)
    {
        switch (id) {
        case 100: return EventRegistered.create();
        case 101: return EventSessionInfo.create();
        case 102: return EventError.create();
            default:
                return null;
        }
    }

    /**
     * An empty string signals "not an event"; getMessageName then tries the request names.
     */
    protected String getEventMessageName(int id)
    {
        switch (id) {
        case 100: return "EventRegistered";
        case 101: return "EventSessionInfo";
        case 102: return "EventError";
            default:
                return "";
        }
    }

    protected String getRequestMessageName(int id)
    {
        switch (id) {
        case 0: return "RequestRegister";
        case 1: return "RequestJoin";
        case 2: return "RequestReleaseParty";
        case 3: return "RequestMessage";
        case 4: return "RequestNotify";
            default:
                return "";
        }
    }

    public Class<? extends Message> getMessageClass(String messageName) {
        return CLASSES.get(messageName);
    }

    /**
     * Events are checked before requests. For example, 3 gives "" from the event names, then
     * "RequestMessage". A number such as 7 matches neither, so it gives "ProtocolUnknownMessage"
     * when delivery is enabled and throws otherwise.
     */
    public String getMessageName(int id)
    {
        String name = getEventMessageName(id);
        if (name != null && name.length() > 0) {
            return name;
        }

        name = getRequestMessageName(id);
        if (name == null || name.length() == 0) {
            if (enableProtocolUnknownMessageDelivery) {
                return "ProtocolUnknownMessage";
            } else {
                throw new IllegalArgumentException("Protocol doesn't support message #" + id);
            }
        }
        return name;
    }

    /**
     * Tries the event table, then the request table, then falls back to an unknown message. For
     * example, 101 gives a new EventSessionInfo, and 4 misses the events and gives RequestNotify.
     */
    public Message createMessage(int id)
    {
        Message message = createEvent(id);
        if (message != null) {
            return message;
        }

        message = createRequest(id);
        if (message != null) {
            return message;
        }
        return unknownProtocolMessage(id);
    }

    /**
     * The name only picks which table to try first. For example, name "EventX" with id 2 gets null
     * from createEvent. It then falls back to createMessage(2), which finds RequestReleaseParty. A
     * null or empty name skips the choice altogether.
     */
    public Message createMessage(int id, String name)
    {
       if (name == null || name.length() == 0) {
           return createMessage(id);
       }
       Message message;
       if (name.startsWith("Event")) {
           message = createEvent(id);
       } else {
           message = createRequest(id);
       }
       if (message == null) {
           message = createMessage(id);
       }
       if (message != null) {
           return message;
       }
       return unknownProtocolMessage(id);
    }

    /**
     * The static block further down sets this to "ReferenceId". Static initializers run in textual
     * order, so this null is applied first and then overwritten; an initializer placed after that
     * block would undo it.
     */
    private static String referenceAttributeName = null;

    /**
     * Unlike getMessageName, an unknown number here always throws ProtocolException rather than
     * mapping to an unknown message.
     */
    public static String getMessageTagName(int messageId) throws ProtocolException {
        if (messageId == 0) return "reqRegister";
        if (messageId == 1) return "reqJoin";
        if (messageId == 2) return "reqReleaseParty";
        if (messageId == 3) return "reqMessage";
        if (messageId == 4) return "reqNotify";
        if (messageId == 100) return "eventRegistered";
        if (messageId == 101) return "eventSessionInfo";
        if (messageId == 102) return "eventError";
        throw new ProtocolException("Unsupported messageId: '" + messageId);
    }
    /**
     * Matching uses equals and is case-sensitive, so "ReqJoin" or a null tag name falls through to
     * the exception.
     */
    public static int getMessageId(String tagName) throws ProtocolException {
        if ("reqRegister".equals(tagName)) return 0;
        if ("reqJoin".equals(tagName)) return 1;
        if ("reqReleaseParty".equals(tagName)) return 2;
        if ("reqMessage".equals(tagName)) return 3;
        if ("reqNotify".equals(tagName)) return 4;
        if ("eventRegistered".equals(tagName)) return 100;
        if ("eventSessionInfo".equals(tagName)) return 101;
        if ("eventError".equals(tagName)) return 102;
        throw new ProtocolException("Unknown TagName: '" + tagName);
    }

    /**
     * The flag is per factory instance and is set from the system-wide option when the factory is
     * built. It defaults to delivery enabled unless that option is true.
     */
    public Message unknownProtocolMessage(int messageId) {
        if (enableProtocolUnknownMessageDelivery) {
            return new ProtocolUnknownMessageAccessor.BasicChatUnknownMessage(messageId);
        } else {
            throw new IllegalArgumentException("Protocol doesn't support message #" + messageId);
        }
    }

    /**
     * Nesting the placeholder inside a ProtocolUnknownMessage subclass lets it name the inherited
     * ProtocolUnknownMessageDataRef type without qualification.
     */
    private abstract static class ProtocolUnknownMessageAccessor
            extends ProtocolUnknownMessage
    {
        static class BasicChatUnknownMessage extends ProtocolUnknownMessageDataRef implements BasicChatMessage
        {
            BasicChatUnknownMessage(int messageId) {
            // Every unknown message shares the same static metadata and reference attribute name,
            // both set in the static block below.
            super(BasicChatProtocolFactory.PROTOCOL_DESCRIPTION,
                    messageId, defaultMessageAttributesInfo, referenceAttributeName);
            }
        }
    }

    @Override
    public String getReferenceAttributeName() {
        return referenceAttributeName;
    }

    private static final MetaData defaultMessageAttributesInfo;

    static {
        Map<String, AttributeDescription> attributesInfo = new HashMap<String, AttributeDescription>();

        // The same description is stored under both "refId" and "ReferenceId", so an attribute can
        // be found by either key.
        AttributeDescription propKey = new AttributeDescription("refId", "ReferenceId",
                Integer.class, null, null, false, false);

        attributesInfo.put("refId", propKey);
        attributesInfo.put("ReferenceId", propKey);

        referenceAttributeName = "ReferenceId";

            // Built once per class load and shared by every placeholder created in
            // unknownProtocolMessage.
            defaultMessageAttributesInfo = new MetaData(
            "*",
            "ProtocolUnknownMessage",
            null, attributesInfo, null );
    }
}
