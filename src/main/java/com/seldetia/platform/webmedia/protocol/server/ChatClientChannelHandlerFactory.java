/*
 * For each client the listener accepts, supplies a new BasicChat protocol factory and a new
 * BasicChat dialect. Connections therefore never share the objects that build and parse their
 * messages.
 */
package com.seldetia.platform.webmedia.protocol.server;

import com.seldetia.platform.commons.connection.impl.xml.ProtocolDialect;
import com.seldetia.platform.commons.protocol.ProtocolFactory;
import com.seldetia.platform.commons.protocol.ServerChannel;
import com.seldetia.platform.webmedia.protocol.basicchat.BasicChatProtocolFactory;
import com.seldetia.platform.webmedia.protocol.basicchat.runtime.BasicChatDialect;

/**
 * Gives each client that the listener accepts its own BasicChat factory and dialect.
 */
public class ChatClientChannelHandlerFactory implements ServerChannel.ClientChannelHandlerFactory {

    /**
     * Returns a fresh factory on every call; neither method keeps any state of its own.
     */
    public ProtocolFactory createProtocolFactory() {
        return new BasicChatProtocolFactory();
    }

    public ProtocolDialect createDialect() {
        return new BasicChatDialect();
    }
}
