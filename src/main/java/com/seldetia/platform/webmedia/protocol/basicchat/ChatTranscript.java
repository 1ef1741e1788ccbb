/*
 * Holds the event list of a session transcript through an abstract accessor API. Its only
 * implementation is the private Data class, reached through the two create factories. Data keeps
 * the list in its compounds map under the key EventList. One static MetaData, built when Data is
 * loaded, gives the codec the element name chatTranscript, the compound classes it may decode and
 * a two-way mapping between wire tags and property names.
 */
package com.seldetia.platform.webmedia.protocol.basicchat;

import com.seldetia.platform.commons.protocol.ProtocolDescription;
import com.seldetia.platform.commons.protocol.runtime.CodecLazyParser;
import com.seldetia.platform.commons.protocol.runtime.CompoundValue;
import com.seldetia.platform.commons.protocol.runtime.DataSupport;
import com.seldetia.platform.commons.protocol.runtime.MetaData;
import com.seldetia.platform.commons.protocol.runtime.ToStringHelper;
import com.seldetia.platform.commons.util.DeepHashMap;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * This class describes the chat transcript carried by EventSessionInfo.
 */
public abstract class ChatTranscript extends CompoundValue {

    public static ChatTranscript create() {
        return new Data();
    }

    /**
     * Equivalent to create() followed by setEventList; ChatExample's server builds every
     * transcript this way with a one-entry list.
     */
    public static ChatTranscript create(BasicChatEventList eventList) {
        Data res = new Data();
        res.setEventList(eventList);
        return res;
    }


    public abstract BasicChatEventList getEventList();


    public abstract void setEventList(BasicChatEventList eventList);


    /**
     * Scalar values go in attributes and nested values in compounds, both per instance. The static
     * maps and metaData are shared by every instance and set once in the static block.
     */
    private static class Data extends ChatTranscript implements DataSupport, BasicChatMessage {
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

        /**
         * The clone starts empty, gets every entry of both maps through putAbsolutlyAll, and keeps
         * packagers null.
         */
        public DataSupport createClone(DataSupport sample) {
            ChatTranscript.Data clone = new ChatTranscript.Data();

            // Parse any pending content before copying, so the clone holds decoded values.
            lazyParser.parseAll();

            ((DeepHashMap)clone.attributes).putAbsolutlyAll(attributes);
            ((DeepHashMap)clone.compounds).putAbsolutlyAll(compounds);

            return clone;
        }

        /**
         * Each instance gets its own CodecLazyParser bound to itself, so decoding fills this
         * instance's maps.
         */
        private Data() {
            lazyParser = new CodecLazyParser(this);
        }

        private List packagers = null;
        
        public List getCustomPackagers() {
            return packagers;
        }

        private final CodecLazyParser lazyParser;

        public CodecLazyParser getLazyParser() { return lazyParser; }

        /**
         * Every BasicChat value and message here uses the same description from
         * BasicChatProtocolFactory.
         */
        private final ProtocolDescription protocolDescription = BasicChatProtocolFactory.PROTOCOL_DESCRIPTION;
        public ProtocolDescription getProtocolDescription() {
            return protocolDescription;
        }

        /**
         * Reads compounds directly, without asking the lazy parser first.
         */
        public BasicChatEventList getEventList() {
            Object objValue = compounds.get("EventList");
            return (BasicChatEventList) objValue;
        }

        public void setEventList(BasicChatEventList eventList) {
            compounds.put("EventList", eventList);
        }

        public String toString(boolean hideAllowed, boolean truncateLargeData) {
            return ToStringHelper.toString(this, hideAllowed, truncateLargeData);
        }

        static {
            compoundData = null;
            attrDescriptions = null;
            tagMapping = null;


            // Each compound is registered in both directions, for example eventList to EventList
            // and EventList to eventList, so the codec can go from wire tag to property name and
            // back.
            tagMapping = new HashMap();

            compoundData = new DeepHashMap();

            compoundData.put("EventList", BasicChatEventList.class);
            tagMapping.put("eventList", "EventList");
            tagMapping.put("EventList", "eventList");

            // EventList entries are decoded through this MetaData, so the entry types are listed too.
            compoundData.put("NewPartyInfo", NewPartyInfo.class);
            tagMapping.put("newParty", "NewPartyInfo");
            tagMapping.put("NewPartyInfo", "newParty");
            compoundData.put("PartyLeftInfo", PartyLeftInfo.class);
            tagMapping.put("partyLeft", "PartyLeftInfo");
            tagMapping.put("PartyLeftInfo", "partyLeft");
            compoundData.put("MessageInfo", MessageInfo.class);
            tagMapping.put("message", "MessageInfo");
            tagMapping.put("MessageInfo", "message");
            compoundData.put("NoticeInfo", NoticeInfo.class);
            tagMapping.put("notice", "NoticeInfo");
            tagMapping.put("NoticeInfo", "notice");
            // ReenterInfo is listed with the four other entry types, so a decoded transcript may
            // also hold reenter entries.
            compoundData.put("ReenterInfo", ReenterInfo.class);
            tagMapping.put("reenter", "ReenterInfo");
            tagMapping.put("ReenterInfo", "reenter");

            // ChatTranscript has no scalar attributes.
            attrDescriptions = new HashMap();

            metaData = new MetaData("chatTranscript", "ChatTranscript", compoundData, attrDescriptions, tagMapping);
        }
    }
}
