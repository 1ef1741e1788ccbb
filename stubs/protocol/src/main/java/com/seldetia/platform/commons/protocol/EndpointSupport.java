// Stand-in for the platform library: a message that knows the endpoint it came from.
package com.seldetia.platform.commons.protocol;

public interface EndpointSupport {
    Endpoint getEndpoint();

    void setEndpoint(Endpoint endpoint);
}
