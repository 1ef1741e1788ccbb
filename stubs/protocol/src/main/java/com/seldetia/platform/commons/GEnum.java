// Stand-in for the platform library: base of the extensible enumerations, with a registry per class.
package com.seldetia.platform.commons;

import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.LinkedHashSet;
import java.util.concurrent.ConcurrentHashMap;

public abstract class GEnum {
    public static final Locale LOCALE_ENGLISH = Locale.ENGLISH;

    private static final Map<Class<?>, Map<Object, GEnum>> REGISTRY = new ConcurrentHashMap<>();

    private final int ordinal;
    private final String name;

    protected GEnum(int ordinal, String name, Class<? extends GEnum> enumClass) {
        this.ordinal = ordinal;
        this.name = name;
        Map<Object, GEnum> values = REGISTRY.computeIfAbsent(enumClass, c -> new ConcurrentHashMap<>());
        values.put(ordinal, this);
        values.put(name.toLowerCase(LOCALE_ENGLISH), this);
    }

    public int ordinal() {
        return ordinal;
    }

    public String name() {
        return name;
    }

    @Override
    public String toString() {
        return name;
    }

    /**
     * The values of the class, keyed by ordinal and by lower-cased name. The class is initialised
     * first, so its constants are registered.
     */
    @SuppressWarnings("unchecked")
    public static <T extends GEnum> Map<Object, T> getEnumMap(Class<T> enumClass) {
        try {
            Class.forName(enumClass.getName(), true, enumClass.getClassLoader());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        return Collections.unmodifiableMap(new HashMap<>((Map<Object, T>) REGISTRY.getOrDefault(enumClass, Map.of())));
    }

    /**
     * The values of the class in ordinal order.
     */
    public static <T extends GEnum> Set<T> getEnumValues(Class<T> enumClass) {
        Map<Integer, T> byOrdinal = new TreeMap<>();
        for (T value : getEnumMap(enumClass).values()) {
            byOrdinal.put(value.ordinal(), value);
        }
        return Collections.unmodifiableSet(new LinkedHashSet<>(byOrdinal.values()));
    }
}
