/*
 * Supplies the Callback protocol description, and a createMessage that returns null for every id.
 */
package com.seldetia.platform.webmedia.protocol.callback.runtime;

import com.seldetia.platform.commons.protocol.AbstractProtocolFactory;
import com.seldetia.platform.commons.protocol.Message;
import com.seldetia.platform.commons.protocol.ProtocolDescription;

/**
 * Factory of the WebMedia Callback protocol. This fragment holds no Callback message, so it makes none.
 */
public class CallbackInternalProtocolFactory extends AbstractProtocolFactory {
    /**
     * Shared constant, so getProtocolDescription returns this same instance on each call.
     */
    public final static ProtocolDescription PROTOCOL_DESCRIPTION =
            new ProtocolDescription("WebMedia", "Callback");

    @Override
    public ProtocolDescription getProtocolDescription() { return PROTOCOL_DESCRIPTION; }

    /**
     * Returns null for any id, so callers must handle a missing message.
     */
    public Message createMessage(int id) {
        return null;
    }
}
