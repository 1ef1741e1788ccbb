// Stand-in for the platform library: base of the protocol factories.
package com.seldetia.platform.commons.protocol;

public abstract class AbstractProtocolFactory implements ProtocolFactory {

    public String getProtocolVersion() {
        return null;
    }

    /**
     * Name of the attribute that holds the reference id, null where the protocol has none.
     */
    public String getReferenceAttributeName() {
        return null;
    }
}
