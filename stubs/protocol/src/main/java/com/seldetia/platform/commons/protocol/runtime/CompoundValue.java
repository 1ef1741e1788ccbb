// Stand-in for the platform library: base of the structured values that messages carry.
package com.seldetia.platform.commons.protocol.runtime;

public abstract class CompoundValue {

    public abstract String toString(boolean hideAllowed, boolean truncateLargeData);

    @Override
    public String toString() {
        return toString(true, false);
    }
}
