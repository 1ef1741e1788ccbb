/*
 * Models the text part of a notice, a NoticeType plus a String, as an abstract value type. Its
 * only implementation is the private nested Data class, which the create factories build. Both
 * fields are kept in the per-instance attributes map under "NoticeType" and "Text". The compounds
 * map exists but stays unused, because this type registers no compound members. A static block
 * describes the two attributes and builds the shared MetaData under the element name "noticeText".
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
import com.seldetia.platform.webmedia.protocol.NoticeType;
import com.seldetia.platform.webmedia.protocol.runtime.codec.NoticeTypeEnumCodec;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * This class describes a notice.
 */
public abstract class NoticeText extends CompoundValue {

    /**
     * Creates a blank message.
     *
     * @see NoticeText
     */
    public static NoticeText create() {
        return new Data();
    }

    /**
     * Creates a new instance of the message.
     *
     * @param noticeType Notice/message type.
     * @param text Notice text
     * @see NoticeText
     */
    public static NoticeText create(NoticeType noticeType, String text) {
        Data res = new Data();
        res.setNoticeType(noticeType);
        res.setText(text);
        return res;
    }

    /**
     * Creates a new instance of the message.
     *
     * @param text Notice text
     * @see NoticeText
     */
    public static NoticeText create(String text) {
        // Leaves NoticeType unset; unlike NoticeInfo, this Data constructor stores no default
        // value, so nothing is in place for that key.
        Data res = new Data();
        res.setText(text);
        return res;
    }


    /**
     * Gets the type of notice/message.
     */
    public abstract NoticeType getNoticeType();


    /**
     * Sets the type of notice/message.
     *
     * @see NoticeText#getNoticeType
     */
    public abstract void setNoticeType(NoticeType noticeType);


    /**
     * Gets the text of notice.
     */
    public abstract String getText();


    /**
     * Sets the text of notice.
     *
     * @see NoticeText#getText
     */
    public abstract void setText(String text);


    /**
     * Each getter casts the map entry stored under its capitalized key, so an entry of the wrong
     * type placed through attributes() throws ClassCastException when it is read, not when it is
     * written.
     */
    private static class Data extends NoticeText implements DataSupport, BasicChatMessage {
        private static Map compoundData = null;
        private static Map attrDescriptions = null;
        private static Map tagMapping = null;

        private static MetaData metaData;
        
        private Map attributes = new DeepHashMap();
        private Map compounds = new DeepHashMap();

        public MetaData getMetaData() {
            return metaData;
        }
        
        public Map attributes() {
            return attributes;
        }
        
        public Map getCompounds() {
            return compounds;
        }

        public DataSupport createClone(DataSupport sample) {
            NoticeText.Data clone = new NoticeText.Data();

            // Called on the source before its maps are merged into the clone, so the copy reflects
            // the maps as they stand after parseAll.
            lazyParser.parseAll();

            ((DeepHashMap)clone.attributes).putAbsolutlyAll(attributes);
            ((DeepHashMap)clone.compounds).putAbsolutlyAll(compounds);

            return clone;
        }

        private Data() {
            // Binds a fresh parser to this instance and stores no default attributes.
            lazyParser = new CodecLazyParser(this);
        }

        private List packagers = null;
        
        public List getCustomPackagers() {
            return packagers;
        }

        private final CodecLazyParser lazyParser;

        public CodecLazyParser getLazyParser() { return lazyParser; }

        private final ProtocolDescription protocolDescription = BasicChatProtocolFactory.PROTOCOL_DESCRIPTION;
        public ProtocolDescription getProtocolDescription() {
            return protocolDescription;
        }

        public NoticeType getNoticeType() {
            Object objValue = attributes.get("NoticeType");
            return (NoticeType) objValue;
        }

        public void setNoticeType(NoticeType noticeType) {
            attributes.put("NoticeType", noticeType);
        }

        public String getText() {
            Object objValue = attributes.get("Text");
            return (String) objValue;
        }

        public void setText(String text) {
            attributes.put("Text", text);
        }

        public String toString(boolean hideAllowed, boolean truncateLargeData) {
            return ToStringHelper.toString(this, hideAllowed, truncateLargeData);
        }

        static {
            // Only attrDescriptions is filled below; compoundData and tagMapping stay null and
            // reach MetaData that way, since NoticeText declares no compound members.
            compoundData = null;
            attrDescriptions = null;
            tagMapping = null;


            attrDescriptions = new HashMap();

            // NoticeType is described with NoticeTypeEnumCodec, while Text is a plain String
            // attribute. Each is stored under both its lower-case and its capitalized name, so
            // "text" and "Text" resolve to the same description.
            AttributeDescription propKey = new CodecAttributeDescription(NoticeTypeEnumCodec.class, "noticeType", "NoticeType", NoticeType.class, null, "NoticeType", false, false, false);
            attrDescriptions.put("noticeType", propKey);
            attrDescriptions.put("NoticeType", propKey);

            propKey = new AttributeDescription("text", "Text", String.class, null, null, false, false);
            attrDescriptions.put("text", propKey);
            attrDescriptions.put("Text", propKey);

            // One MetaData, named "noticeText" and "NoticeText", is shared by every instance
            // through getMetaData.
            metaData = new MetaData("noticeText", "NoticeText", compoundData, attrDescriptions, tagMapping);
        }
    }
}
