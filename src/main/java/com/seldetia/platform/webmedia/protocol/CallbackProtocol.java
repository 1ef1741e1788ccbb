package com.seldetia.platform.webmedia.protocol;

import com.seldetia.platform.commons.connection.impl.xml.ProtocolDialect;
import com.seldetia.platform.commons.protocol.Endpoint;
import com.seldetia.platform.commons.protocol.IntReferenceBuilder;
import com.seldetia.platform.commons.protocol.ProtocolDescription;
import com.seldetia.platform.webmedia.protocol.callback.runtime.CallbackDialect;
import com.seldetia.platform.webmedia.protocol.callback.runtime.CallbackInternalProtocolFactory;

/**
 * A CallbackProtocol is the state for an outgoing call back protocol.
 * <p>
 * The CallbackProtocol is the description of how to connect and talk to a Universal Callback Server.
 * To instantiate a class of type {@link CallbackProtocol}, a {@link Endpoint} must be provided as a parameters.
 * CallbackProtocol instances are pure channels, providing no handshake or any other extra functionality,
 * see {@link Channel} for further details.
 * See {@link Channel} for details about timeouts, concurrency and other commons behaviors.
 */
@ProtocolDescription.Tag(
        sdkName = "WebMedia",
        protocolName = "Callback"
)
public class CallbackProtocol extends WebmediaChannel {
    /**
     * Instantiates an empty CallbackProtocol instance.
     */
    public CallbackProtocol() {
        // No endpoint is given here. The timeout defaults to 30000 ms.
        this(null, 30000L);
    }

    /**
     * Instantiates a new call back protocol channel using the given endpoint, and using a default timeout value (30 seconds).
     *
     * @param endpoint The endpoint for this protocol.
     */
    public CallbackProtocol(Endpoint endpoint) {
        // The default timeout is 30000 ms, which is 30 seconds.
        this(endpoint, 30000L);
    }

    /**
     * Instantiates a new call back protocol channel supplying both a endpoint and a timeout value.
     *
     * @param endpoint The endpoint for this protocol.
     * @param timeout The default timeout to wait for confirmations.
     */
    public CallbackProtocol(Endpoint endpoint,
                            long timeout) {
        // Each instance gets its own factory and reference builder; none are shared between
        // channels.
        super(endpoint, new CallbackInternalProtocolFactory(), new IntReferenceBuilder(), timeout);
        // Set after super returns, so the tag lands on this channel's own connection context.
        connectionContext().setAttribute("protocol-server-type", "UniversalCallbackServer");
    }

    @Override
    protected ProtocolDialect getDialect() {
        // A new dialect is returned on every call.
        return new CallbackDialect();
    }
}
