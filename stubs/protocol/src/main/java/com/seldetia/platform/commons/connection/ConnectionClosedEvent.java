// Stand-in for the platform library: tells that a connection has ended.
package com.seldetia.platform.commons.connection;

public class ConnectionClosedEvent {
}
