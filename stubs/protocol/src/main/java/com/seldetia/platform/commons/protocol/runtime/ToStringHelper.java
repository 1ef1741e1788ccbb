// Stand-in for the platform library: prints a message or compound with its values.
package com.seldetia.platform.commons.protocol.runtime;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public final class ToStringHelper {
    private static final int LARGE_DATA = 256;

    private ToStringHelper() {
    }

    /**
     * Prints Name {Attribute=value, Compound=...}; hidden attributes print as **** when hiding is
     * allowed, and values longer than 256 characters are cut when truncating.
     */
    @SuppressWarnings("unchecked")
    public static String toString(DataSupport data, boolean hideAllowed, boolean truncateLargeData) {
        StringBuilder out = new StringBuilder(data.getMetaData().getName()).append(" {");
        String separator = "";
        for (Map.Entry<Object, Object> entry : new TreeMap<Object, Object>(data.attributes()).entrySet()) {
            if (entry.getValue() == null) {
                continue;
            }
            AttributeDescription description = (AttributeDescription) data.getMetaData().getAttrDescriptions().get(entry.getKey());
            String text = hideAllowed && description != null && description.isHidden() ? "****" : entry.getValue().toString();
            if (truncateLargeData && text.length() > LARGE_DATA) {
                text = text.substring(0, LARGE_DATA) + "...";
            }
            out.append(separator).append(entry.getKey()).append('=').append(text);
            separator = ", ";
        }
        for (Map.Entry<Object, Object> entry : new TreeMap<Object, Object>(data.getCompounds()).entrySet()) {
            if (entry.getValue() == null) {
                continue;
            }
            out.append(separator).append(entry.getKey()).append('=');
            if (entry.getValue() instanceof List) {
                out.append('[');
                String itemSeparator = "";
                for (Object item : (List<Object>) entry.getValue()) {
                    out.append(itemSeparator).append(((DataSupport) item).toString(hideAllowed, truncateLargeData));
                    itemSeparator = ", ";
                }
                out.append(']');
            } else {
                out.append(((DataSupport) entry.getValue()).toString(hideAllowed, truncateLargeData));
            }
            separator = ", ";
        }
        return out.append('}').toString();
    }
}
