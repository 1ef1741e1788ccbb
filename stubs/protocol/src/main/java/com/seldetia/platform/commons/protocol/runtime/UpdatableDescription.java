// Stand-in for the platform library: marks a message whose protocol description may be replaced.
package com.seldetia.platform.commons.protocol.runtime;

public interface UpdatableDescription {
}
