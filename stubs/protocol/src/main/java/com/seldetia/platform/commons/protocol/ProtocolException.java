// Stand-in for the platform library: a protocol or connection failure.
package com.seldetia.platform.commons.protocol;

public class ProtocolException extends Exception {
    public ProtocolException(String message) {
        super(message);
    }

    public ProtocolException(String message, Throwable cause) {
        super(message, cause);
    }
}
