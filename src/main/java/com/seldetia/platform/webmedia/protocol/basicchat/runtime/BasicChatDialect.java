/*
 * Maps BasicChat message ids to XML element names and back. Both directions are delegated to the
 * static methods of BasicChatProtocolFactory, so the dialect holds no table of its own.
 */
package com.seldetia.platform.webmedia.protocol.basicchat.runtime;

import com.seldetia.platform.commons.connection.impl.xml.ProtocolDialect;
import com.seldetia.platform.commons.protocol.ProtocolException;
import com.seldetia.platform.webmedia.protocol.basicchat.BasicChatProtocolFactory;

/**
 * XML element names of the BasicChat messages, as BasicChatProtocolFactory maps them.
 */
public class BasicChatDialect implements ProtocolDialect {

    public String getMessageTagName(int messageId) throws ProtocolException {
        return BasicChatProtocolFactory.getMessageTagName(messageId);
    }

    /**
     * Inverse of getMessageTagName, using the same factory mapping.
     */
    public int getMessageId(String tagName) throws ProtocolException {
        return BasicChatProtocolFactory.getMessageId(tagName);
    }
}
