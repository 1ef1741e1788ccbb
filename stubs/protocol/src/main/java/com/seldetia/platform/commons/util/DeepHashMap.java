// Stand-in for the platform library: a hash map that can take a deep copy of another map.
package com.seldetia.platform.commons.util;

import com.seldetia.platform.commons.protocol.runtime.DataSupport;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public class DeepHashMap<K, V> extends HashMap<K, V> {

    /**
     * Puts a deep copy of every entry: message values are cloned, maps and collections are copied
     * with their contents; other values are immutable and shared.
     */
    @SuppressWarnings("unchecked")
    public void putAbsolutlyAll(Map<? extends K, ? extends V> source) {
        for (Map.Entry<? extends K, ? extends V> entry : source.entrySet()) {
            put(entry.getKey(), (V) copy(entry.getValue()));
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static Object copy(Object value) {
        if (value instanceof DataSupport) {
            return ((DataSupport) value).createClone(null);
        }
        if (value instanceof Map || value instanceof Collection) {
            try {
                Object copy = value.getClass().getDeclaredConstructor().newInstance();
                if (value instanceof Map) {
                    ((Map<Object, Object>) value).forEach((k, v) -> ((Map) copy).put(k, copy(v)));
                } else {
                    ((Collection<Object>) value).forEach(v -> ((Collection) copy).add(copy(v)));
                }
                return copy;
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Cannot copy " + value.getClass(), e);
            }
        }
        return value;
    }
}
