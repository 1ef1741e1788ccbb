// Stand-in for the platform library: where a channel connects or a listener listens.
package com.seldetia.platform.commons.protocol;

import com.seldetia.platform.commons.connection.configuration.ConnectionConfiguration;

public class Endpoint {
    private final String host;
    private final int port;
    private final ConnectionConfiguration configuration;

    public Endpoint(String host, int port) {
        this(host, port, null);
    }

    public Endpoint(String host, int port, ConnectionConfiguration configuration) {
        this.host = host;
        this.port = port;
        this.configuration = configuration;
    }

    public String getHost() {
        return host;
    }

    public int getPort() {
        return port;
    }

    public ConnectionConfiguration getConfiguration() {
        return configuration;
    }

    @Override
    public String toString() {
        return host + ":" + port;
    }
}
