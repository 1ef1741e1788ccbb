// Stand-in for the platform library: makes the messages of one protocol.
package com.seldetia.platform.commons.protocol;

public interface ProtocolFactory {
    ProtocolDescription getProtocolDescription();

    Message createMessage(int id);
}
