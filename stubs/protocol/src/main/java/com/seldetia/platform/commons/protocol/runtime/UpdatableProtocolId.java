// Stand-in for the platform library: marks a message that carries the id of the protocol it came by.
package com.seldetia.platform.commons.protocol.runtime;

public interface UpdatableProtocolId {
}
