/*
 * Defines the SessionStatus enumeration on the GEnum base, with Alive at ordinal 0 and Over at
 * ordinal 1, plus lookups by ordinal or by name.
 */
package com.seldetia.platform.webmedia.protocol.basicchat;

import com.seldetia.platform.commons.GEnum;

import java.util.Collection;
import java.util.Map;
import java.util.Set;

public class SessionStatus extends GEnum {
	private static int counter = 0; 
	private SessionStatus(String name, int ordinal) {
        super(ordinal, name, SessionStatus.class);
        // Moves counter past this ordinal, so the next constant built through the name-only
        // constructor continues from here.
        counter = ordinal + 1;
    }

    private SessionStatus(String name) {
        this(name, counter++);
    }

    public static final SessionStatus Alive = new SessionStatus("Alive");
	public static final SessionStatus Over = new SessionStatus("Over");

	
 	/**
 	 * Declared after the constants, so these initialisers run only once both constants exist.
 	 */
 	private static final Map<Object, SessionStatus> enumMap = getEnumMap(SessionStatus.class);
    private static final Set<SessionStatus> enumValues = getEnumValues(SessionStatus.class);

    public static Collection<SessionStatus> values() {
        return enumValues;
    }     

    public static SessionStatus valueOf(int ordinal) {
        return enumMap.get(ordinal);
    }

    public static SessionStatus valueOf(String name) {
        if(name != null) {
            return enumMap.get(name.toLowerCase(LOCALE_ENGLISH));
        }
        return null;
    } 

}
