package com.seldetia.platform.webmedia.protocol;

import com.seldetia.platform.commons.connection.configuration.ServerContext;

/**
 * An object that carries server-related information for BasicChatProtocol objects
 * <p>
 * The BasicChatServerContext class contains extended information obtained from the server regarding a particular chat session.
 * For more details see {@link ServerContext}.
 */
public class BasicChatServerContext implements ServerContext {
    private String serverVersion;

    /**
     * Package-private, so only this package creates instances and sets the version.
     * BasicChatProtocol makes one per open.
     */
    BasicChatServerContext() {
    }

    public String getServerVersion() {
        return serverVersion;
    }

    void setServerVersion(String version) {
        serverVersion = version;
    }
}
