// Stand-in for the platform library: tells that a connection has ended, and why when it failed.
package com.seldetia.platform.commons.connection;

public class ConnectionClosedEvent {
    private final Throwable cause;

    public ConnectionClosedEvent(Throwable cause) {
        this.cause = cause;
    }

    public Throwable getCause() {
        return cause;
    }
}
