/*
 * Implements ProtocolDialect for Email by rejecting every lookup. Both methods always throw
 * ProtocolException that includes the requested id or tag.
 */
package com.seldetia.platform.webmedia.protocol.email.runtime;

import com.seldetia.platform.commons.connection.impl.xml.ProtocolDialect;
import com.seldetia.platform.commons.protocol.ProtocolException;

/**
 * XML element names of the Email messages. This fragment holds no Email message, so every id and
 * tag is unknown.
 */
public class EmailDialect implements ProtocolDialect {

    public String getMessageTagName(int messageId) throws ProtocolException {
        throw new ProtocolException("Unsupported messageId: '" + messageId);
    }

    /**
     * Holds no state, so every tag name fails the same way.
     */
    public int getMessageId(String tagName) throws ProtocolException {
        throw new ProtocolException("Unknown TagName: '" + tagName);
    }
}
