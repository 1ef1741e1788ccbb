// Stand-in for the platform library: base of every protocol message.
package com.seldetia.platform.commons.protocol;

public abstract class Message {
    private final int id;
    private final String name;
    private ProtocolDescription protocolDescription;

    protected Message(int id, String name, ProtocolDescription protocolDescription) {
        this.id = id;
        this.name = name;
        this.protocolDescription = protocolDescription;
    }

    public int messageId() {
        return id;
    }

    public String messageName() {
        return name;
    }

    public ProtocolDescription getProtocolDescription() {
        return protocolDescription;
    }

    protected void setProtocolDescription(ProtocolDescription protocolDescription) {
        this.protocolDescription = protocolDescription;
    }

    /**
     * Prints the attributes and compounds; values described as hidden are masked when
     * hideAllowed is set.
     */
    public abstract String toString(boolean hideAllowed, boolean truncateLargeData);

    @Override
    public String toString() {
        return toString(true, false);
    }
}
