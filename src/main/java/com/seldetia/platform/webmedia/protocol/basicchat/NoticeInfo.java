/*
 * Models a chat notice event as an abstract value type. Its only implementation is the private
 * nested Data class, which the static create factories return. Data keeps the scalar fields in an
 * attributes map and the nested NoticeText and MessageText values in a separate compounds map,
 * both keyed by the capitalized property name, and each getter casts whatever entry it finds. A
 * static block builds one MetaData that all instances share, under the element name "notice"; it
 * lists the compound classes, one attribute description per field and a two-way tag mapping. New
 * instances start with EventId set to 0 by the Data constructor.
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
* This class describes a notice.
*/
public abstract class NoticeInfo extends CompoundValue
{

    /**
     * Creates a blank message.
     *
     * @see NoticeInfo
     */
    public static NoticeInfo create()
    {
        // The Data constructor has already stored EventId 0, so even a blank notice returns 0, not
        // null, from getEventId.
        return new Data();
    }

    /**
     * Creates a new instance of the message.
     *
     * @param userId User Id.
     * @param timeShift Time shift.
     * @param visibility Message visibility.
     * @param noticeText Notice details.
     * @param messageText Message details.
     * @param userData User Data.
     * @see NoticeInfo
     */
    public static NoticeInfo create(String userId, Integer timeShift, Visibility visibility, NoticeText noticeText, MessageText messageText, KeyValueCollection userData)
    {
        // EventId and ReceiverId are not set here, so the result keeps the constructor's EventId
        // of 0 and has no ReceiverId; none of the factories set EventAttributes.
        Data res = new Data();
        res.setUserId(userId);
        res.setTimeShift(timeShift);
        res.setVisibility(visibility);
        res.setNoticeText(noticeText);
        res.setMessageText(messageText);
        res.setUserData(userData);
        return res;
    }

    /**
     * Creates a new instance of the message.
     *
     * @param userId User Id.
     * @param timeShift Time shift.
     * @param visibility Message visibility.
     * @param noticeText Notice details.
     * @param messageText Message details.
     * @param userData User Data.
     * @param eventId Event ID.
     * @param receiverId Receiver ID.
     * @see NoticeInfo
     */
    public static NoticeInfo create(String userId, Integer timeShift, Visibility visibility, NoticeText noticeText, MessageText messageText, KeyValueCollection userData, Integer eventId, String receiverId)
    {
        Data res = new Data();
        res.setUserId(userId);
        res.setTimeShift(timeShift);
        res.setVisibility(visibility);
        res.setNoticeText(noticeText);
        res.setMessageText(messageText);
        res.setUserData(userData);
        // An Integer argument selects the Integer overload, so passing null replaces the
        // constructor's default 0 with null instead of failing on unboxing.
        res.setEventId(eventId);
        res.setReceiverId(receiverId);
        return res;
    }


    /**
     * Gets the User Id.
     */
    public abstract String getUserId();


    /**
     * Sets the User Id.
     *
     * @see NoticeInfo#getUserId
     */
    public abstract void setUserId(String userId);


    /**
     * Get the time shift of event processing.
     */
    public abstract Integer getTimeShift();


    /**
     * Sets the time shift of event processing.
     *
     * @see NoticeInfo#getTimeShift
     */
    public abstract void setTimeShift(Integer timeShift);


    /**
     * Sets the time shift of event processing.
     *
     * @see NoticeInfo#getTimeShift
     */
    public abstract void setTimeShift(int timeShift);


    /**
     * Gets the message visibility.
     */
    public abstract Visibility getVisibility();


    /**
     * Sets the message visibility.
     *
     * @see NoticeInfo#getVisibility
     */
    public abstract void setVisibility(Visibility visibility);


    /**
     * Gets the notice.
     */
    public abstract NoticeText getNoticeText();


    /**
     * Sets the notice.
     *
     * @see NoticeInfo#getNoticeText
     */
    public abstract void setNoticeText(NoticeText noticeText);


    /**
     * Gets the message.
     */
    public abstract MessageText getMessageText();


    /**
     * Sets the message.
     *
     * @see NoticeInfo#getMessageText
     */
    public abstract void setMessageText(MessageText messageText);


    /**
     * Get the User Data.
     */
    public abstract KeyValueCollection getUserData();


    /**
     * Sets the User Data.
     *
     * @see NoticeInfo#getUserData
     */
    public abstract void setUserData(KeyValueCollection userData);


    /**
     * Gets the Event ID.
     */
    public abstract Integer getEventId();


    /**
     * Sets the Event ID.
     *
     * @see NoticeInfo#getEventId
     */
    public abstract void setEventId(Integer eventId);


    /**
     * Sets the Event ID.
     *
     * @see NoticeInfo#getEventId
     */
    public abstract void setEventId(int eventId);


    /**
     * Gets the Receiver ID.
     */
    public abstract String getReceiverId();


    /**
     * Sets the Receiver ID.
     *
     * @see NoticeInfo#getReceiverId
     */
    public abstract void setReceiverId(String receiverId);


    /**
     * Gets the Event Attributes.
     */
    public abstract KeyValueCollection getEventAttributes();


    /**
     * Sets the Event Attributes.
     *
     * @see NoticeInfo#getEventAttributes
     */
    public abstract void setEventAttributes(KeyValueCollection eventAttributes);


    /**
     * Each getter reads, and each setter writes, one entry in attributes or compounds. A value
     * with the wrong type placed in those maps through attributes() or getCompounds() therefore
     * shows up as a ClassCastException in the matching getter, not when it is written.
     */
    private static class Data extends NoticeInfo implements DataSupport, BasicChatMessage
    {
        /**
         * These tables are static and filled once in the static block, then handed to metaData, so
         * every notice instance sees the same description.
         */
        private static Map compoundData = null;
        private static Map attrDescriptions = null;
        private static Map tagMapping = null;

        private static MetaData metaData;
        
        /**
         * Per-instance stores: attributes holds UserId, TimeShift, Visibility, UserData, EventId,
         * ReceiverId and EventAttributes, while compounds holds NoticeText and MessageText. The
         * split matches the attrDescriptions and compoundData tables built below.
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
         * Builds a new Data, whose own constructor sets EventId 0, and then merges this instance's
         * two maps into it with putAbsolutlyAll.
         */
        public DataSupport createClone(DataSupport sample)
        {
            NoticeInfo.Data clone = new NoticeInfo.Data();

            // Called on the source before its maps are copied, so the clone receives the map
            // contents as they stand after parseAll.
            lazyParser.parseAll();

            ((DeepHashMap)clone.attributes).putAbsolutlyAll(attributes);
            ((DeepHashMap)clone.compounds).putAbsolutlyAll(compounds);

            return clone;
        }

        private Data()
        {
            // lazyParser is final, so this constructor is the only place it is assigned; each
            // instance gets its own parser bound to itself.
            lazyParser = new CodecLazyParser(this);
            // Uses the int overload, autoboxed to Integer 0, so getEventId on a new instance
            // returns 0 rather than null.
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
         * Autoboxes the primitive, so setTimeShift(5) stores the same value as
         * setTimeShift(Integer.valueOf(5)), and getTimeShift returns 5 either way.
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

        /**
         * NoticeText and MessageText are read from compounds, not attributes, which matches their
         * registration in compoundData below.
         */
        public NoticeText getNoticeText()
        {
            Object objValue = compounds.get("NoticeText");
            return (NoticeText) objValue;
        }

        public void setNoticeText(NoticeText noticeText)
        {
            compounds.put("NoticeText", noticeText);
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

        public KeyValueCollection getUserData()
        {
            Object objValue = attributes.get("UserData");
            return (KeyValueCollection) objValue;
        }

        public void setUserData(KeyValueCollection userData)
        {
            attributes.put("UserData", userData);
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

        public String getReceiverId()
        {
            Object objValue = attributes.get("ReceiverId");
            return (String) objValue;
        }

        public void setReceiverId(String receiverId)
        {
            attributes.put("ReceiverId", receiverId);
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
         * Delegates to ToStringHelper with this instance and passes both flags through unchanged.
         */
        public String toString(boolean hideAllowed, boolean truncateLargeData)
        {
            return ToStringHelper.toString(this, hideAllowed, truncateLargeData);
        }

        static
        {
            // All three tables are set to null and then rebuilt, so this block alone decides their
            // contents.
            compoundData = null;
            attrDescriptions = null;
            tagMapping = null;


            tagMapping = new HashMap();

            compoundData = new DeepHashMap();

            // Each compound is registered under its property name together with its class.
            // tagMapping records each pair in both directions: "noticeText" maps to "NoticeText"
            // and "NoticeText" maps back to "noticeText". For NoticeText the tag differs only in
            // case, while MessageText uses the different tag "msgText".
            compoundData.put("NoticeText", NoticeText.class);
            tagMapping.put("noticeText", "NoticeText");
            tagMapping.put("NoticeText", "noticeText");
            compoundData.put("MessageText", MessageText.class);
            tagMapping.put("msgText", "MessageText");
            tagMapping.put("MessageText", "msgText");

            attrDescriptions = new HashMap();

            // Each attribute is described once and stored under both its lower-case name and its
            // capitalized property name. A lookup by either spelling, such as "userId" or
            // "UserId", returns the same AttributeDescription object.
            AttributeDescription propKey = new AttributeDescription("userId", "UserId", String.class, null, null, false, false);
            attrDescriptions.put("userId", propKey);
            attrDescriptions.put("UserId", propKey);

            propKey = new AttributeDescription("timeShift", "TimeShift", Integer.class, null, null, false, false);
            attrDescriptions.put("timeShift", propKey);
            attrDescriptions.put("TimeShift", propKey);

            // Visibility, UserData and EventAttributes use CodecAttributeDescription with a named
            // codec class: XmlEnumCodec for the enum and XmlKeyValueCodec for the two
            // KeyValueCollection fields. The plain String and Integer fields use
            // AttributeDescription.
            propKey = new CodecAttributeDescription(XmlEnumCodec.class, "visibility", "Visibility", Visibility.class, Visibility.class, "Visibility", false, false, false);
            attrDescriptions.put("visibility", propKey);
            attrDescriptions.put("Visibility", propKey);

            propKey = new CodecAttributeDescription(XmlKeyValueCodec.class, "userData", "UserData", KeyValueCollection.class, null, "UserData", false, false, false);
            attrDescriptions.put("userData", propKey);
            attrDescriptions.put("UserData", propKey);

            propKey = new AttributeDescription("eventId", "EventId", Integer.class, null, null, false, false);
            attrDescriptions.put("eventId", propKey);
            attrDescriptions.put("EventId", propKey);

            propKey = new AttributeDescription("receiverId", "ReceiverId", String.class, null, null, false, false);
            attrDescriptions.put("receiverId", propKey);
            attrDescriptions.put("ReceiverId", propKey);

            propKey = new CodecAttributeDescription(XmlKeyValueCodec.class, "eventAttributes", "EventAttributes", KeyValueCollection.class, null, "EventAttributes", false, false, false);
            attrDescriptions.put("eventAttributes", propKey);
            attrDescriptions.put("EventAttributes", propKey);

            // Built last, once all three tables are complete, with "notice" and "NoticeInfo" as
            // its names; getMetaData returns this one object from every instance.
            metaData = new MetaData("notice", "NoticeInfo", compoundData, attrDescriptions, tagMapping);
        }
    }
}
