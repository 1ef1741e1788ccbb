package com.seldetia.platform.webmedia.protocol;

import com.seldetia.platform.commons.protocol.Endpoint;
import com.seldetia.platform.commons.protocol.ServerChannel;
import com.seldetia.platform.webmedia.protocol.server.ChatClientChannelHandlerFactory;

/**
 * The ChatProtocolsListener is the server listener of client side {@link BasicChatProtocol} or {@link FlexChatProtocol}.
 * <p>
 * The ChatProtocolsListener is the Server endpoint for chat-related interaction between Client endpoints.
 */

public class ChatProtocolsListener extends ServerChannel {

    /**
     * Instantiates a new Chat Protocol Listener Server Channel.
     *
     * @param endpoint - the endpoint to listen
     */
    public ChatProtocolsListener(Endpoint endpoint) {
        // One handler factory serves BasicChat and FlexChat clients alike. This listener does
        // nothing to tell them apart.
        super(endpoint, new ChatClientChannelHandlerFactory());
    }

}
