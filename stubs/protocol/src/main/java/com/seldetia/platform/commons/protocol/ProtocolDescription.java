// Stand-in for the platform library: names a protocol by its SDK and protocol name.
package com.seldetia.platform.commons.protocol;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

public class ProtocolDescription {
    private final String sdkName;
    private final String protocolName;

    public ProtocolDescription(String sdkName, String protocolName) {
        this.sdkName = sdkName;
        this.protocolName = protocolName;
    }

    /**
     * Names the protocol that a channel class speaks.
     */
    @Retention(RetentionPolicy.RUNTIME)
    @Target(ElementType.TYPE)
    public @interface Tag {
        String sdkName();

        String protocolName();
    }

    @Override
    public String toString() {
        return sdkName + "." + protocolName;
    }
}
