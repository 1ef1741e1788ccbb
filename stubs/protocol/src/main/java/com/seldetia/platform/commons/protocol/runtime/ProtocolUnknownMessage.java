// Stand-in for the platform library: a message whose id the protocol does not know.
package com.seldetia.platform.commons.protocol.runtime;

import com.seldetia.platform.commons.protocol.Message;
import com.seldetia.platform.commons.protocol.ProtocolDescription;
import com.seldetia.platform.commons.protocol.Referenceable;
import com.seldetia.platform.commons.util.DeepHashMap;

import java.util.Map;

public abstract class ProtocolUnknownMessage extends Message {

    protected ProtocolUnknownMessage() {
        this(0, null);
    }

    private ProtocolUnknownMessage(int id, ProtocolDescription protocolDescription) {
        super(id, "ProtocolUnknownMessage", protocolDescription);
    }

    /**
     * Keeps the id and whatever attributes its metadata describes, the reference id among them.
     */
    protected static class ProtocolUnknownMessageDataRef extends ProtocolUnknownMessage implements DataSupport, Referenceable {
        private final MetaData metaData;
        private final String referenceAttributeName;
        private final DeepHashMap<Object, Object> attributes = new DeepHashMap<>();
        private final DeepHashMap<Object, Object> compounds = new DeepHashMap<>();

        protected ProtocolUnknownMessageDataRef(ProtocolDescription protocolDescription, int id, MetaData metaData,
                                                String referenceAttributeName) {
            super(id, protocolDescription);
            this.metaData = metaData;
            this.referenceAttributeName = referenceAttributeName;
        }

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
            ProtocolUnknownMessageDataRef clone = new ProtocolUnknownMessageDataRef(getProtocolDescription(), messageId(),
                    metaData, referenceAttributeName);
            clone.attributes.putAbsolutlyAll(attributes);
            clone.compounds.putAbsolutlyAll(compounds);
            return clone;
        }

        public void updateReference(Object reference) {
            attributes.put(referenceAttributeName, reference);
        }

        public Object retreiveReference() {
            return attributes.get(referenceAttributeName);
        }

        public String toString(boolean hideAllowed, boolean truncateLargeData) {
            return ToStringHelper.toString(this, hideAllowed, truncateLargeData);
        }
    }
}
