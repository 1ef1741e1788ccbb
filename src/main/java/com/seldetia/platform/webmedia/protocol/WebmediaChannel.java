/*
 * Base for XML-based client channels. Every connection it creates shares one XML message
 * transport, which is built the first time a connection is created, from the dialect that a
 * subclass supplies. applyConfiguration then sets the transport's XML version and its handling of
 * illegal Unicode characters. It does this only once that transport exists. Each option is read
 * first from the endpoint's connection configuration. Failing that, it comes from a system-wide
 * setting keyed by the protocol name in the class's ProtocolDescription.Tag annotation.
 */
package com.seldetia.platform.webmedia.protocol;

import com.seldetia.platform.commons.PsdkCustomization;
import com.seldetia.platform.commons.connection.Connection;
import com.seldetia.platform.commons.connection.configuration.ConnectionConfiguration;
import com.seldetia.platform.commons.connection.impl.xml.ProtocolDialect;
import com.seldetia.platform.commons.connection.impl.xml.XmlMessageTransportImpl;
import com.seldetia.platform.commons.protocol.ClientChannel;
import com.seldetia.platform.commons.protocol.Endpoint;
import com.seldetia.platform.commons.protocol.ProtocolDescription;
import com.seldetia.platform.commons.protocol.ProtocolFactory;
import com.seldetia.platform.commons.protocol.ReferenceBuilder;

/**
 * This base class for all WebMedia based channels
 */
public abstract class WebmediaChannel extends ClientChannel {

    /**
     * Keys looked up in the endpoint's connection configuration before the system-wide option is
     * consulted.
     */
    public final static String OPTION_NAME_TARGET_XML_VERSION = "target-xml-version";
    public final static String OPTION_NAME_REPLACE_ILLEGAL_UNICODE_CHARS = "replace-illegal-unicode-chars";
    public final static String OPTION_NAME_ILLEGAL_UNICODE_CHARS_REPLACEMENT = "illegal-unicode-chars-replacement";

    public WebmediaChannel(ProtocolFactory protocolFactory,
                              ReferenceBuilder refBuilder,
                              long timeout) {
        super(null, protocolFactory, refBuilder, timeout);
    }

    public WebmediaChannel(Endpoint endpoint,
                              ProtocolFactory protocolFactory,
                              ReferenceBuilder refBuilder,
                              long timeout) {
        super(endpoint, protocolFactory, refBuilder, timeout);
    }

    private XmlMessageTransportImpl transport = null;

    @Override
    protected Connection createConnection(Endpoint endpoint) {
        // The transport is made once and reused on later connections, so options applied to it
        // carry over across reconnects.
        if (transport == null) {
            // getDialect is called here, when the first connection is made, rather than in the
            // constructor.
            transport = new XmlMessageTransportImpl(getDialect());
        }
        Connection connection = super.createConnection(endpoint);
        connection.setMessageTransport(transport);
        return connection;
    }

    protected abstract ProtocolDialect getDialect();

    /**
     * Transport options initialization.
     */
    @Override
    public void applyConfiguration() {
        super.applyConfiguration();                                // Invoke super class

        // Before the first createConnection there is no transport, so only the superclass
        // configuration is applied and these options wait for a later call.
        if (transport == null) {
            return;                                                // Not initialized transport
        }

        transport.setTargetXmlVersion(
                lookupConnectionParameter(OPTION_NAME_TARGET_XML_VERSION, PsdkCustomization.PsdkOption.WebMediaProtocolTargetXmlVersion)
        );

        // Boolean.parseBoolean gives true only for "true" in any case; a missing option (null) or
        // text such as "yes" gives false.
        transport.setReplaceIllegalUnicodeChars(
                Boolean.parseBoolean(
                        lookupConnectionParameter(OPTION_NAME_REPLACE_ILLEGAL_UNICODE_CHARS, PsdkCustomization.PsdkOption.WebMediaProtocolReplaceIllegalUnicodeChars)));

        transport.setIllegalUnicodeCharsReplacement(
                lookupConnectionParameter(OPTION_NAME_ILLEGAL_UNICODE_CHARS_REPLACEMENT, PsdkCustomization.PsdkOption.WebMediaProtocolIllegalUnicodeCharsReplacement));

    }

    protected String lookupConnectionParameter(String propName, PsdkCustomization.PsdkOption psdkOption) {
        String ret = null;
        ConnectionConfiguration config = getEndpoint().getConfiguration();

        // An option set on the endpoint overrides the system-wide setting, which is consulted only
        // when this lookup gives null.
        if (config != null) {
            ret = config.getOption(propName);
            if (ret != null) {
                return ret;
            }
        }

        // get system wide setting
        ProtocolDescription.Tag tag = getClass().getAnnotation(ProtocolDescription.Tag.class);
        // A class without the annotation has no protocol name to key the system-wide setting, so
        // only the endpoint option counts and the result may be null.
        if (tag != null) {
            ret = PsdkCustomization.getOption(psdkOption, tag.protocolName(), null );
        }
        return ret;
    }


}
