package com.seldetia.platform.webmedia.protocol;

import com.seldetia.platform.commons.connection.impl.xml.ProtocolDialect;
import com.seldetia.platform.commons.protocol.Endpoint;
import com.seldetia.platform.commons.protocol.IntReferenceBuilder;
import com.seldetia.platform.commons.protocol.ProtocolDescription;
import com.seldetia.platform.webmedia.protocol.email.runtime.EmailDialect;
import com.seldetia.platform.webmedia.protocol.email.runtime.EmailInternalProtocolFactory;

/**
 * The EmailProtocol is the description of how to connect and talk to an Email Server.
 * <p>
 * To instantiate objects of type {@link EmailProtocol}, a {@link Endpoint} must be provided as a parameters.
 * EmailProtocol instances are pure channels, providing no handshake or any other extra functionality,
 * see {@link Channel} for further details.
 * See {@link Channel} for details about timeouts, concurrency and other commons behaviors.

 */
@Deprecated
@ProtocolDescription.Tag(sdkName = "WebMedia", protocolName = "Email")
public class EmailProtocol extends WebmediaChannel {

    /**
     * Instantiate an empty EmailProtocol instance.
     */
    public EmailProtocol() {
        // No endpoint is given here. The timeout defaults to 30000 ms.
        this(null, 30000L);
    }

    /**
     * Instantiates a new Email Protocol channel using the supplied endpoint, and using a default timeout value (30 seconds).
     *
     * @param endpoint The endpoint for this protocol to connect to.
     */
    public EmailProtocol(Endpoint endpoint) {
        // The default timeout is 30000 ms, which is 30 seconds.
        this(endpoint, 30000L);
    }

    /**
     * Instantiates a new Email Protocol channel using the supplied endpoint and timeout.
     *
     * @param endpoint The endpoint for this protocol to connect to.
     * @param timeout The default amount time to wait for confirmation.
     */
    public EmailProtocol(Endpoint endpoint, long timeout) {
        // Each instance gets its own factory and reference builder; none are shared between
        // channels.
        super(endpoint, new EmailInternalProtocolFactory(), new IntReferenceBuilder(), timeout);
        // Set after super returns, so this channel's connection context is tagged as an email
        // server connection.
        connectionContext().setAttribute("protocol-server-type", "EmailServer");
    }

    @Override
    protected ProtocolDialect getDialect() {
        return new EmailDialect();
    }

}
