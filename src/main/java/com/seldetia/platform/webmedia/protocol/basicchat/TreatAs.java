/*
 * Defines the TreatAs enumeration on the GEnum base, with NORMAL at ordinal 0 and SYSTEM at
 * ordinal 1, looked up by ordinal or by name.
 */
package com.seldetia.platform.webmedia.protocol.basicchat;

import com.seldetia.platform.commons.GEnum;

import java.util.Collection;
import java.util.Map;
import java.util.Set;

public class TreatAs extends GEnum {
	private static int counter = 0; 
	private TreatAs(String name, int ordinal) {
        super(ordinal, name, TreatAs.class);
        counter = ordinal + 1;
    }

    private TreatAs(String name) {
        // Takes the current counter as the ordinal, so the first constant gets 0 and SYSTEM gets
        // 1.
        this(name, counter++);
    }

    public static final TreatAs NORMAL = new TreatAs("NORMAL");
	public static final TreatAs SYSTEM = new TreatAs("SYSTEM");

	
 	private static final Map<Object, TreatAs> enumMap = getEnumMap(TreatAs.class);
    private static final Set<TreatAs> enumValues = getEnumValues(TreatAs.class);

    public static Collection<TreatAs> values() {
        return enumValues;
    }     

    public static TreatAs valueOf(int ordinal) {
        return enumMap.get(ordinal);
    }

    public static TreatAs valueOf(String name) {
        if(name != null) {
            // Lowercases the name with the English locale before the lookup, so NORMAL and normal
            // give the same key. A null name returns null without any lookup.
            return enumMap.get(name.toLowerCase(LOCALE_ENGLISH));
        }
        return null;
    } 

}
