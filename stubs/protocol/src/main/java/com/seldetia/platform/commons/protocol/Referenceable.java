// Stand-in for the platform library: a message that carries a reference id.
package com.seldetia.platform.commons.protocol;

public interface Referenceable {
    void updateReference(Object reference);

    Object retreiveReference();
}
