package com.seldetia.platform.webmedia.protocol;

import com.seldetia.platform.commons.protocol.ClientChannel;
import com.seldetia.platform.commons.protocol.Endpoint;
import com.seldetia.platform.commons.protocol.ProtocolException;
import com.seldetia.platform.commons.protocol.ProtocolFactory;
import com.seldetia.platform.commons.protocol.ReferenceBuilder;

/**
 * Channel that may skip the registration handshake, depending on the auto-register flag read when
 * the channel opens.
 */
public abstract class OptionalRegistrationChannel extends WebmediaChannel {

    private boolean autoRegister = true;

    public OptionalRegistrationChannel(Endpoint endpoint,
                                       ProtocolFactory protocolFactory,
                                       ReferenceBuilder refBuilder,
                                       long timeout) {
        super(endpoint, protocolFactory, refBuilder, timeout);
    }

    /**
     * Indicates whether the registration handshake is started automatically
     * when the channel is opened.
     *
     * @return The flag that indicates auto-register on channel open.
     */
    public boolean isAutoRegister() {
        return autoRegister;
    }

    /**
     * Sets whether the registration handshake is started automatically
     * when the channel is opened.
     *
     * @param autoRegister
     *         a value for {@link #isAutoRegister()}
     */
    public void setAutoRegister(boolean autoRegister) {
        this.autoRegister = autoRegister;
    }

    /**
     * First handshake step run on open while auto-register is set. Subclasses supply the
     * protocol's registration step.
     */
    protected abstract ClientChannel.ClientHandshakeStep getHandshakeStart();

    @Override
    protected void onOpen() throws ProtocolException {
        // The phase must be set before super.onOpen() so that the opening sequence uses it. A null
        // phase opens without any handshake step.
        this.setHandshakePhase(autoRegister ? getHandshakeStart() : null);
        super.onOpen();
    }
}
