// Stand-in for the platform library: what a channel learns from its server while connected.
package com.seldetia.platform.commons.connection.configuration;

public interface ServerContext {
}
