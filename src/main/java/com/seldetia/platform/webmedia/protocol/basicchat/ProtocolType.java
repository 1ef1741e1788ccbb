/*
 * Defines four channel-type constants on GEnum, with lookup by ordinal or by name. Ordinals come
 * from a static counter in declaration order, and the lookup tables are built once, after all
 * constants exist.
 */
package com.seldetia.platform.webmedia.protocol.basicchat;

import com.seldetia.platform.commons.GEnum;

import java.util.Collection;
import java.util.Map;
import java.util.Set;

/**
 * Defines the type of chat channel: Basic, Flex, Esp or None.
 */
public class ProtocolType extends GEnum
{

    /**
     * Must be initialized before the constants below, because each constant's constructor reads
     * and advances it.
     */
    private static int counter = 0;
    
    /**
     * Basic channel type.
     */
    public final static ProtocolType Basic = new ProtocolType("Basic");
    
    /**
     * Flex channel type.
     */
    public final static ProtocolType Flex = new ProtocolType("Flex");
    
    /**
     * Esp channel type.
     */
    public final static ProtocolType Esp = new ProtocolType("Esp");
    
    /**
     * The fourth constant, with ordinal 3.
     */
    public final static ProtocolType None = new ProtocolType("None");
    

    
    private ProtocolType(final String name, final int ordinal)
    {
        super(ordinal, name, ProtocolType.class);
        // Keeps counter one past the latest ordinal: Basic gets 0 and counter becomes 1, so Flex,
        // Esp and None get 1, 2 and 3.
        counter = ordinal + 1;
    }

    private ProtocolType(final String name)
    {
        this(name, counter++);
    }
    
    /**
     * Declared after the constants, so both tables are built only once all four constants exist.
     */
    private final static Map<Object, ProtocolType> enumMap = getEnumMap(ProtocolType.class);
    private final static Set<ProtocolType> enumValues = getEnumValues(ProtocolType.class);
    
    public static Collection<ProtocolType> values()
    {
        return enumValues;
    }


    public static ProtocolType valueOf(int ordinal)
    {
        // The int is boxed and looked up in the same map that name lookups use.
        return enumMap.get(ordinal);
    }

    public static ProtocolType valueOf(final String name)
    {
        // Lower-cases the name with LOCALE_ENGLISH before the lookup, so "BASIC" and "Basic" query
        // the same key; a null name returns null.
        if (name != null)
            return enumMap.get(name.toLowerCase(LOCALE_ENGLISH));
        else
            return null;
    }
}
