/*
 * For each client the listener accepts, returns a new Email protocol factory and a new Email
 * dialect. That connection gets its own message-building and parsing objects.
 */
package com.seldetia.platform.webmedia.protocol.server;

import com.seldetia.platform.commons.connection.impl.xml.ProtocolDialect;
import com.seldetia.platform.commons.protocol.ProtocolFactory;
import com.seldetia.platform.commons.protocol.ServerChannel;
import com.seldetia.platform.webmedia.protocol.email.runtime.EmailDialect;
import com.seldetia.platform.webmedia.protocol.email.runtime.EmailInternalProtocolFactory;

/**
 * Gives each client that the listener accepts its own Email factory and dialect.
 */
public class EmailClientChannelHandlerFactory implements ServerChannel.ClientChannelHandlerFactory {

    /**
     * No field holds either object, so every call returns a separate instance.
     */
    public ProtocolFactory createProtocolFactory() {
        return new EmailInternalProtocolFactory();
    }

    public ProtocolDialect createDialect() {
        return new EmailDialect();
    }
}
