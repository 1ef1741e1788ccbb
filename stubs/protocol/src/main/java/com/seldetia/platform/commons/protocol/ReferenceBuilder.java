// Stand-in for the platform library: gives outgoing messages their reference ids and reads them back.
package com.seldetia.platform.commons.protocol;

public interface ReferenceBuilder {
    void updateReference(Message message);

    /**
     * Returns null for a message without a reference id.
     */
    Object retrieveReference(Message message);
}
