// Stand-in for the platform library: names the XML element of each message id of a protocol.
package com.seldetia.platform.commons.connection.impl.xml;

import com.seldetia.platform.commons.protocol.ProtocolException;

public interface ProtocolDialect {
    String getMessageTagName(int messageId) throws ProtocolException;

    int getMessageId(String tagName) throws ProtocolException;
}
