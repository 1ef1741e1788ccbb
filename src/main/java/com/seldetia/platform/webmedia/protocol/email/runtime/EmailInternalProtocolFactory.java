/*
 * Supplies the Email protocol description, and a createMessage that returns null for every id.
 */
package com.seldetia.platform.webmedia.protocol.email.runtime;

import com.seldetia.platform.commons.protocol.AbstractProtocolFactory;
import com.seldetia.platform.commons.protocol.Message;
import com.seldetia.platform.commons.protocol.ProtocolDescription;

/**
 * Factory of the WebMedia Email protocol. This fragment holds no Email message, so it makes none.
 */
public class EmailInternalProtocolFactory extends AbstractProtocolFactory {
    /**
     * Shared constant, so getProtocolDescription returns this same instance on each call.
     */
    public final static ProtocolDescription PROTOCOL_DESCRIPTION =
            new ProtocolDescription("WebMedia", "Email");

    @Override
    public ProtocolDescription getProtocolDescription() { return PROTOCOL_DESCRIPTION; }

    /**
     * Returns null for any id, so callers must handle a missing message.
     */
    public Message createMessage(int id) {
        return null;
    }
}
