/*
 * Models a party-left chat event as an abstract value type. Its only implementation is the private
 * nested Data class, which the static create factories return. Scalar fields such as UserId,
 * AskerId and EventId live in a per-instance attributes map, and the nested Reason and MessageText
 * values live in a compounds map, both keyed by the capitalized property name. A static block
 * builds one MetaData that all instances share, under the element name "partyLeft", from attribute
 * descriptions, compound classes and a two-way tag mapping. New instances start with EventId 0.
 */
package com.seldetia.platform.webmedia.protocol.basicchat;

import com.seldetia.platform.commons.collections.KeyValueCollection;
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
import com.seldetia.platform.webmedia.protocol.runtime.codec.XmlKeyValueCodec;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
* This class describes a party that left the chat.
*/
public abstract class PartyLeftInfo extends CompoundValue
{

    /**
     * Creates a blank message.
     *
     * @see PartyLeftInfo
     */
    public static PartyLeftInfo create()
    {
        // The constructor has already stored EventId 0, so a blank instance returns 0 from
        // getEventId.
        return new Data();
    }

    /**
     * Creates a new instance of the message.
     *
     * @param userId User Id.
     * @param timeShift Time shift.
     * @param visibility Message visibility.
     * @param askerId Asker ID.
     * @param reason Party Left reason.
     * @param messageText Message details.
     * @see PartyLeftInfo
     */
    public static PartyLeftInfo create(String userId, Integer timeShift, Visibility visibility, String askerId, Reason reason, MessageText messageText)
    {
        // EventId is not set here, so the result keeps the constructor's 0. EventAttributes is set
        // by neither factory.
        Data res = new Data();
        res.setUserId(userId);
        res.setTimeShift(timeShift);
        res.setVisibility(visibility);
        res.setAskerId(askerId);
        res.setReason(reason);
        res.setMessageText(messageText);
        return res;
    }

    /**
     * Creates a new instance of the message.
     *
     * @param userId User Id.
     * @param timeShift Time shift.
     * @param visibility Message visibility.
     * @param askerId Asker ID.
     * @param reason Party Left reason.
     * @param messageText Message details.
     * @param eventId Event ID.
     * @see PartyLeftInfo
     */
    public static PartyLeftInfo create(String userId, Integer timeShift, Visibility visibility, String askerId, Reason reason, MessageText messageText, Integer eventId)
    {
        Data res = new Data();
        res.setUserId(userId);
        res.setTimeShift(timeShift);
        res.setVisibility(visibility);
        res.setAskerId(askerId);
        res.setReason(reason);
        res.setMessageText(messageText);
        // An Integer argument selects the Integer overload, so a null eventId overwrites the
        // default 0 with null instead of throwing on unboxing.
        res.setEventId(eventId);
        return res;
    }


    /**
     * Gets the User Id.
     */
    public abstract String getUserId();


    /**
     * Sets the User Id.
     *
     * @see PartyLeftInfo#getUserId
     */
    public abstract void setUserId(String userId);


    /**
     * Get the time shift of event processing.
     */
    public abstract Integer getTimeShift();


    /**
     * Sets the time shift of event processing.
     *
     * @see PartyLeftInfo#getTimeShift
     */
    public abstract void setTimeShift(Integer timeShift);


    /**
     * Sets the time shift of event processing.
     *
     * @see PartyLeftInfo#getTimeShift
     */
    public abstract void setTimeShift(int timeShift);


    /**
     * Gets the message visibility.
     */
    public abstract Visibility getVisibility();


    /**
     * Sets the message visibility.
     *
     * @see PartyLeftInfo#getVisibility
     */
    public abstract void setVisibility(Visibility visibility);


    /**
     * Gets the Asker ID.
     */
    public abstract String getAskerId();


    /**
     * Sets the Asker ID.
     *
     * @see PartyLeftInfo#getAskerId
     */
    public abstract void setAskerId(String askerId);


    /**
     * Gets the Party Left reason.
     */
    public abstract Reason getReason();


    /**
     * Sets the Party Left reason.
     *
     * @see PartyLeftInfo#getReason
     */
    public abstract void setReason(Reason reason);


    /**
     * Gets the message.
     */
    public abstract MessageText getMessageText();


    /**
     * Sets the message.
     *
     * @see PartyLeftInfo#getMessageText
     */
    public abstract void setMessageText(MessageText messageText);


    /**
     * Gets the Event ID.
     */
    public abstract Integer getEventId();


    /**
     * Sets the Event ID.
     *
     * @see PartyLeftInfo#getEventId
     */
    public abstract void setEventId(Integer eventId);


    /**
     * Sets the Event ID.
     *
     * @see PartyLeftInfo#getEventId
     */
    public abstract void setEventId(int eventId);


    /**
     * Gets the Event Attributes.
     */
    public abstract KeyValueCollection getEventAttributes();


    /**
     * Sets the Event Attributes.
     *
     * @see PartyLeftInfo#getEventAttributes
     */
    public abstract void setEventAttributes(KeyValueCollection eventAttributes);


    /**
     * Each getter casts the entry under its capitalized key from attributes or compounds. A
     * wrongly typed value placed through attributes() or getCompounds() therefore fails with
     * ClassCastException when read, not when written.
     */
    private static class Data extends PartyLeftInfo implements DataSupport, BasicChatMessage
    {
        /**
         * These tables are static and filled once in the static block, then handed to metaData, so
         * every instance shares them.
         */
        private static Map compoundData = null;
        private static Map attrDescriptions = null;
        private static Map tagMapping = null;

        private static MetaData metaData;
        
        /**
         * attributes holds UserId, TimeShift, Visibility, AskerId, EventId and EventAttributes,
         * while compounds holds Reason and MessageText, matching attrDescriptions and compoundData
         * below.
         */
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
         * Builds a new Data, which starts with EventId 0, and then merges this instance's maps
         * into it with putAbsolutlyAll.
         */
        public DataSupport createClone(DataSupport sample)
        {
            PartyLeftInfo.Data clone = new PartyLeftInfo.Data();

            // Called on the source before its maps are copied, so the clone gets the contents as
            // they stand after parseAll.
            lazyParser.parseAll();

            ((DeepHashMap)clone.attributes).putAbsolutlyAll(attributes);
            ((DeepHashMap)clone.compounds).putAbsolutlyAll(compounds);

            return clone;
        }

        private Data()
        {
            // lazyParser is final and assigned only here; each instance gets a parser bound to
            // itself.
            lazyParser = new CodecLazyParser(this);
            // The int overload autoboxes 0, so a new instance reports EventId 0 rather than null.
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
         * Every instance refers to the same BasicChatProtocolFactory.PROTOCOL_DESCRIPTION object.
         */
        private final ProtocolDescription protocolDescription = BasicChatProtocolFactory.PROTOCOL_DESCRIPTION;
        public ProtocolDescription getProtocolDescription()
        {
            return protocolDescription;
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

        /**
         * Autoboxes the primitive into the same "TimeShift" entry that the Integer overload
         * writes.
         */
        public void setTimeShift(int timeShift)
        {
            attributes.put("TimeShift", timeShift);
        }

        public Visibility getVisibility()
        {
            Object objValue = attributes.get("Visibility");
            return (Visibility) objValue;
        }

        public void setVisibility(Visibility visibility)
        {
            attributes.put("Visibility", visibility);
        }

        public String getAskerId()
        {
            Object objValue = attributes.get("AskerId");
            return (String) objValue;
        }

        public void setAskerId(String askerId)
        {
            attributes.put("AskerId", askerId);
        }

        /**
         * Reason is read from compounds rather than attributes, matching its registration in
         * compoundData below.
         */
        public Reason getReason()
        {
            Object objValue = compounds.get("Reason");
            return (Reason) objValue;
        }

        public void setReason(Reason reason)
        {
            compounds.put("Reason", reason);
        }

        public MessageText getMessageText()
        {
            Object objValue = compounds.get("MessageText");
            return (MessageText) objValue;
        }

        public void setMessageText(MessageText messageText)
        {
            compounds.put("MessageText", messageText);
        }

        public String getUserId()
        {
            Object objValue = attributes.get("UserId");
            return (String) objValue;
        }

        public void setUserId(String userId)
        {
            attributes.put("UserId", userId);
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

        public KeyValueCollection getEventAttributes()
        {
            Object objValue = attributes.get("EventAttributes");
            return (KeyValueCollection) objValue;
        }

        public void setEventAttributes(KeyValueCollection eventAttributes)
        {
            attributes.put("EventAttributes", eventAttributes);
        }

        /**
         * Delegates to ToStringHelper with this instance and both flags unchanged.
         */
        public String toString(boolean hideAllowed, boolean truncateLargeData)
        {
            return ToStringHelper.toString(this, hideAllowed, truncateLargeData);
        }

        static
        {
            // All three tables are set to null and then rebuilt, so this block alone defines their
            // contents.
            compoundData = null;
            attrDescriptions = null;
            tagMapping = null;


            tagMapping = new HashMap();

            compoundData = new DeepHashMap();

            // Each compound is registered under its property name together with its class, and
            // tagMapping holds each pair in both directions. "reason" and "Reason" map to each
            // other, and so do "msgText" and "MessageText".
            compoundData.put("Reason", Reason.class);
            tagMapping.put("reason", "Reason");
            tagMapping.put("Reason", "reason");
            compoundData.put("MessageText", MessageText.class);
            tagMapping.put("msgText", "MessageText");
            tagMapping.put("MessageText", "msgText");

            attrDescriptions = new HashMap();

            // Each attribute description is stored under both its lower-case and its capitalized
            // name, so "askerId" and "AskerId", for example, return the same object.
            AttributeDescription propKey = new AttributeDescription("userId", "UserId", String.class, null, null, false, false);
            attrDescriptions.put("userId", propKey);
            attrDescriptions.put("UserId", propKey);

            propKey = new AttributeDescription("timeShift", "TimeShift", Integer.class, null, null, false, false);
            attrDescriptions.put("timeShift", propKey);
            attrDescriptions.put("TimeShift", propKey);

            // Visibility and EventAttributes use CodecAttributeDescription, with XmlEnumCodec and
            // XmlKeyValueCodec respectively. The String and Integer fields use plain
            // AttributeDescription.
            propKey = new CodecAttributeDescription(XmlEnumCodec.class, "visibility", "Visibility", Visibility.class, Visibility.class, "Visibility", false, false, false);
            attrDescriptions.put("visibility", propKey);
            attrDescriptions.put("Visibility", propKey);

            // AskerId is a plain String attribute; it has no counterpart in NoticeInfo.
            propKey = new AttributeDescription("askerId", "AskerId", String.class, null, null, false, false);
            attrDescriptions.put("askerId", propKey);
            attrDescriptions.put("AskerId", propKey);

            propKey = new AttributeDescription("eventId", "EventId", Integer.class, null, null, false, false);
            attrDescriptions.put("eventId", propKey);
            attrDescriptions.put("EventId", propKey);

            propKey = new CodecAttributeDescription(XmlKeyValueCodec.class, "eventAttributes", "EventAttributes", KeyValueCollection.class, null, "EventAttributes", false, false, false);
            attrDescriptions.put("eventAttributes", propKey);
            attrDescriptions.put("EventAttributes", propKey);

            // Built after all three tables are complete, with "partyLeft" and "PartyLeftInfo" as
            // its names, and returned by getMetaData from every instance.
            metaData = new MetaData("partyLeft", "PartyLeftInfo", compoundData, attrDescriptions, tagMapping);
        }
    }
}
