/*
 * Represents one chat message in a transcript: the sender's user id, a time shift, a visibility,
 * the text and an event id. Both create factories return the private Data class, which keeps the
 * four scalars in its attributes map and the MessageText in its compounds map. Every new entry
 * starts with EventId 0 from the constructor, and the five-argument create then replaces that
 * value. The static MetaData tells the codec each attribute's type, that Visibility goes through
 * XmlEnumCodec, and that the text is tagged msgText. ChatExample's server builds one entry per
 * RequestMessage with the five-argument create.
 */
package com.seldetia.platform.webmedia.protocol.basicchat;

import com.seldetia.platform.commons.protocol.ProtocolDescription;
import com.seldetia.platform.commons.protocol.runtime.AttributeDescription;
import com.seldetia.platform.commons.protocol.runtime.CodecAttributeDescription;
import com.seldetia.platform.commons.protocol.runtime.CodecLazyParser;
import com.seldetia.platform.commons.protocol.runtime.CompoundValue;
import com.seldetia.platform.commons.protocol.runtime.DataSupport;
import com.seldetia.platform.commons.protocol.runtime.MetaData;
import com.seldetia.platform.commons.protocol.runtime.ToStringHelper;
import com.seldetia.platform.commons.util.DeepHashMap;
import com.seldetia.platform.webmedia.protocol.runtime.codec.XmlEnumCodec;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
* This class describes a chat message entry of the transcript.
*/
public abstract class MessageInfo extends CompoundValue
{

    public static MessageInfo create()
    {
        return new Data();
    }

    /**
     * The setters run in parameter order. Because the arguments are already boxed, the Integer
     * overloads of setTimeShift and setEventId are chosen, so a null is passed on to the map
     * rather than unboxed.
     */
    public static MessageInfo create(String userId, Integer timeShift, Visibility visibility, MessageText messageText, Integer eventId)
    {
        Data res = new Data();
        res.setUserId(userId);
        res.setTimeShift(timeShift);
        res.setVisibility(visibility);
        res.setMessageText(messageText);
        res.setEventId(eventId);
        return res;
    }


    public abstract String getUserId();


    public abstract void setUserId(String userId);


    public abstract Integer getTimeShift();


    public abstract void setTimeShift(Integer timeShift);


    /**
     * An int argument picks this overload and a boxed or null argument picks the Integer one; both
     * store under TimeShift, this one after boxing the value.
     */
    public abstract void setTimeShift(int timeShift);


    public abstract Visibility getVisibility();


    public abstract void setVisibility(Visibility visibility);


    public abstract MessageText getMessageText();


    public abstract void setMessageText(MessageText messageText);


    public abstract Integer getEventId();


    public abstract void setEventId(Integer eventId);


    /**
     * Same overload rule as setTimeShift, for the EventId attribute.
     */
    public abstract void setEventId(int eventId);


    /**
     * Implements the accessors over per-instance attributes and compounds maps. compoundData,
     * attrDescriptions, tagMapping and metaData are static, shared by every entry and filled once
     * when the class loads.
     */
    private static class Data extends MessageInfo implements DataSupport, BasicChatMessage
    {
        private static Map compoundData = null;
        private static Map attrDescriptions = null;
        private static Map tagMapping = null;

        private static MetaData metaData;
        
        private Map attributes = new DeepHashMap();
        private Map compounds = new DeepHashMap();

        public MetaData getMetaData()
        {
            return metaData;
        }
        
        public Map attributes()
        {
            return attributes;
        }
        
        public Map getCompounds()
        {
            return compounds;
        }

        /**
         * The clone is built empty and receives every entry of both maps through putAbsolutlyAll;
         * its packagers stay null.
         */
        public DataSupport createClone(DataSupport sample)
        {
            MessageInfo.Data clone = new MessageInfo.Data();

            // Parse any content still pending in this instance first, so the copied maps hold
            // decoded values.
            lazyParser.parseAll();

            ((DeepHashMap)clone.attributes).putAbsolutlyAll(attributes);
            ((DeepHashMap)clone.compounds).putAbsolutlyAll(compounds);

            return clone;
        }

        /**
         * The parser is created first and bound to this instance. The int literal 0 that follows
         * picks the int overload of setEventId.
         */
        private Data()
        {
            lazyParser = new CodecLazyParser(this);
            // Default EventId is 0, like the other transcript entries.
            setEventId(0);
        }

        private List packagers = null;
        
        public List getCustomPackagers()
        {
            return packagers;
        }

        private final CodecLazyParser lazyParser;

        public CodecLazyParser getLazyParser() { return lazyParser; }

        /**
         * The same protocol description from BasicChatProtocolFactory is held by every BasicChat
         * type here.
         */
        private final ProtocolDescription protocolDescription = BasicChatProtocolFactory.PROTOCOL_DESCRIPTION;
        public ProtocolDescription getProtocolDescription()
        {
            return protocolDescription;
        }

        /**
         * The scalar getters read attributes directly, without calling the lazy parser.
         */
        public String getUserId()
        {
            Object objValue = attributes.get("UserId");
            return (String) objValue;
        }

        public void setUserId(String userId)
        {
            attributes.put("UserId", userId);
        }

        public Integer getTimeShift()
        {
            Object objValue = attributes.get("TimeShift");
            return (Integer) objValue;
        }

        public void setTimeShift(Integer timeShift)
        {
            attributes.put("TimeShift", timeShift);
        }

        public void setTimeShift(int timeShift)
        {
            attributes.put("TimeShift", timeShift);
        }

        /**
         * Returns the enum stored under Visibility; the MetaData names XmlEnumCodec for this
         * attribute.
         */
        public Visibility getVisibility()
        {
            Object objValue = attributes.get("Visibility");
            return (Visibility) objValue;
        }

        public void setVisibility(Visibility visibility)
        {
            attributes.put("Visibility", visibility);
        }

        /**
         * The text is a compound, so it is read from compounds, not attributes.
         */
        public MessageText getMessageText()
        {
            Object objValue = compounds.get("MessageText");
            return (MessageText) objValue;
        }

        public void setMessageText(MessageText messageText)
        {
            compounds.put("MessageText", messageText);
        }

        public Integer getEventId()
        {
            Object objValue = attributes.get("EventId");
            return (Integer) objValue;
        }

        public void setEventId(Integer eventId)
        {
            attributes.put("EventId", eventId);
        }

        public void setEventId(int eventId)
        {
            attributes.put("EventId", eventId);
        }

        public String toString(boolean hideAllowed, boolean truncateLargeData)
        {
            return ToStringHelper.toString(this, hideAllowed, truncateLargeData);
        }

        static
        {
            compoundData = null;
            attrDescriptions = null;
            tagMapping = null;


            // tagMapping is filled in both directions. Message text is tagged msgText.
            tagMapping = new HashMap();

            compoundData = new DeepHashMap();

            compoundData.put("MessageText", MessageText.class);
            tagMapping.put("msgText", "MessageText");
            tagMapping.put("MessageText", "msgText");

            attrDescriptions = new HashMap();

            // Each description is entered under its wire name and its property name, for example
            // userId and UserId, so a lookup by either spelling finds it.
            AttributeDescription propKey = new AttributeDescription("userId", "UserId", String.class, null, null, false, false);
            attrDescriptions.put("userId", propKey);
            attrDescriptions.put("UserId", propKey);

            propKey = new AttributeDescription("timeShift", "TimeShift", Integer.class, null, null, false, false);
            attrDescriptions.put("timeShift", propKey);
            attrDescriptions.put("TimeShift", propKey);

            // Unlike the other attributes, Visibility gets a CodecAttributeDescription naming
            // XmlEnumCodec and the Visibility enum class, so its value is converted through that
            // codec.
            propKey = new CodecAttributeDescription(XmlEnumCodec.class, "visibility", "Visibility", Visibility.class, Visibility.class, "Visibility", false, false, false);
            attrDescriptions.put("visibility", propKey);
            attrDescriptions.put("Visibility", propKey);

            propKey = new AttributeDescription("eventId", "EventId", Integer.class, null, null, false, false);
            attrDescriptions.put("eventId", propKey);
            attrDescriptions.put("EventId", propKey);

            // Element name "message", the tag ChatTranscript maps to MessageInfo.
            metaData = new MetaData("message", "MessageInfo", compoundData, attrDescriptions, tagMapping);
        }
    }
}
