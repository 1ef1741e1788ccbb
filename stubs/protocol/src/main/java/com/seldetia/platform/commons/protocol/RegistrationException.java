// Stand-in for the platform library: a handshake the server refused.
package com.seldetia.platform.commons.protocol;

public class RegistrationException extends ProtocolException {
    public RegistrationException(String message, Message reply) {
        super(message);
    }
}
