/*
 * Carries one String, the error text, as a compound value; instances come only from the two create
 * factories, which return the private Data class. getText and setText use the attributes map under
 * the key Text. The static MetaData declares that attribute under both its wire name text and its
 * property name Text.
 */
package com.seldetia.platform.webmedia.protocol.basicchat;

import com.seldetia.platform.commons.protocol.ProtocolDescription;
import com.seldetia.platform.commons.protocol.runtime.AttributeDescription;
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
 * This class describes the error carried by EventError.
 */
public abstract class Description extends CompoundValue {

    public static Description create() {
        return new Data();
    }

    /**
     * Equivalent to create() followed by setText; ChatExample's server builds its empty-nickname
     * refusal this way.
     */
    public static Description create(String text) {
        Data res = new Data();
        res.setText(text);
        return res;
    }


    public abstract String getText();


    public abstract void setText(String text);


    /**
     * Stores the text in the per-instance attributes map; compounds has nothing declared for it to
     * hold.
     */
    private static class Data extends Description implements DataSupport, BasicChatMessage {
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
         * Builds a new Data and copies both maps into it with putAbsolutlyAll; packagers stays
         * null in the clone, as in the original.
         */
        public DataSupport createClone(DataSupport sample) {
            Description.Data clone = new Description.Data();

            // Parse any pending content before copying, so the clone holds decoded values.
            lazyParser.parseAll();

            ((DeepHashMap)clone.attributes).putAbsolutlyAll(attributes);
            ((DeepHashMap)clone.compounds).putAbsolutlyAll(compounds);

            return clone;
        }

        /**
         * The parser is bound to this instance, so lazily decoded values land in its own maps.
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
         * Shared by all BasicChat types here, through BasicChatProtocolFactory.
         */
        private final ProtocolDescription protocolDescription = BasicChatProtocolFactory.PROTOCOL_DESCRIPTION;
        public ProtocolDescription getProtocolDescription() {
            return protocolDescription;
        }

        /**
         * Reads attributes directly, without calling the lazy parser.
         */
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
            compoundData = null;
            attrDescriptions = null;
            tagMapping = null;


            // Description has no nested compounds, so compoundData and tagMapping stay null.
            attrDescriptions = new HashMap();

            // One description object serves both the wire name text and the property name Text, so
            // a lookup by either finds the same String type.
            AttributeDescription propKey = new AttributeDescription("text", "Text", String.class, null, null, false, false);
            attrDescriptions.put("text", propKey);
            attrDescriptions.put("Text", propKey);

            // Element name "errDesc", which matches the tag EventError maps to its Description
            // compound.
            metaData = new MetaData("errDesc", "Description", compoundData, attrDescriptions, tagMapping);
        }
    }
}
