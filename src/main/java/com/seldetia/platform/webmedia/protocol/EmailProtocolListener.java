package com.seldetia.platform.webmedia.protocol;

import com.seldetia.platform.commons.protocol.Endpoint;
import com.seldetia.platform.commons.protocol.ServerChannel;
import com.seldetia.platform.webmedia.protocol.server.EmailClientChannelHandlerFactory;

/**
 * The EmailProtocolListener is the sever listener for the client-side {@link EmailProtocol}.
 * <p>
 * The EmailProtocolListener is the Server endpoint  for Email related interaction between Client endpoints.
 */

@Deprecated
public class EmailProtocolListener extends ServerChannel {

    /**
     * Instantiates a new Email Protocol Listener Server Channel.
     *
     * @param endpoint - the endpoint to listen
     */
    public EmailProtocolListener(Endpoint endpoint) {
        // How each accepted client connection is handled is up to the handler factory. The
        // listener adds nothing beyond it.
        super(endpoint, new EmailClientChannelHandlerFactory());
    }
}
