package com.seldetia.platform.webmedia.protocol;

import com.seldetia.platform.commons.protocol.Endpoint;
import com.seldetia.platform.commons.protocol.ServerChannel;
import com.seldetia.platform.webmedia.protocol.server.CallbackClientChannelHandlerFactory;

/**
 * This is the server listener for the client-side {@link CallbackProtocol}.
 * <p>
 * The CallbackProtocolListener is the Server endpoint for Callback related interaction between Client endpoints.
 */

public class CallbackProtocolListener extends ServerChannel {
    /**
     * Instantiates a new Callback Protocol Listener Server Channel.
     *
     * @param endpoint - the endpoint to listen
     */
    public CallbackProtocolListener(Endpoint endpoint) {
        // How each accepted client connection is handled is up to the handler factory. The
        // listener adds nothing beyond it.
        super(endpoint, new CallbackClientChannelHandlerFactory());

    }

}
