/*
 * Hands the listener a new Callback protocol factory and a new Callback dialect for each client it
 * accepts. Every connection therefore builds and parses its messages with objects of its own.
 */
package com.seldetia.platform.webmedia.protocol.server;

import com.seldetia.platform.commons.connection.impl.xml.ProtocolDialect;
import com.seldetia.platform.commons.protocol.ProtocolFactory;
import com.seldetia.platform.commons.protocol.ServerChannel;
import com.seldetia.platform.webmedia.protocol.callback.runtime.CallbackDialect;
import com.seldetia.platform.webmedia.protocol.callback.runtime.CallbackInternalProtocolFactory;

/**
 * Gives each client that the listener accepts its own Callback factory and dialect.
 */
public class CallbackClientChannelHandlerFactory implements ServerChannel.ClientChannelHandlerFactory {

    /**
     * Each call makes a new instance, and nothing is cached or shared between clients.
     */
    public ProtocolFactory createProtocolFactory() {
        return new CallbackInternalProtocolFactory();
    }

    public ProtocolDialect createDialect() {
        return new CallbackDialect();
    }
}
