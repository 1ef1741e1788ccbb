// Stand-in for the platform library: the data behind a message or compound, described by its MetaData.
package com.seldetia.platform.commons.protocol.runtime;

import java.util.Map;

public interface DataSupport {
    MetaData getMetaData();

    /**
     * Scalar values by property name.
     */
    Map attributes();

    /**
     * Compound values by property name.
     */
    Map getCompounds();

    DataSupport createClone(DataSupport sample);

    String toString(boolean hideAllowed, boolean truncateLargeData);
}
