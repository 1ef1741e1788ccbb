/*
 * Defines the UserStatus enumeration on the GEnum base, with On, Off and Keep at ordinals 0, 1 and
 * 2. ReenterInfo uses it for its agents and clients settings.
 */
package com.seldetia.platform.webmedia.protocol.basicchat;

import com.seldetia.platform.commons.GEnum;

import java.util.Collection;
import java.util.Map;
import java.util.Set;

public class UserStatus extends GEnum {
	/**
	 * Declared before the constants, so it is already 0 when the first constructor runs. Placed
	 * below them, its initialiser would reset it to 0 after they are built.
	 */
	private static int counter = 0; 
	private UserStatus(String name, int ordinal) {
        super(ordinal, name, UserStatus.class);
        counter = ordinal + 1;
    }

    private UserStatus(String name) {
        this(name, counter++);
    }

    public static final UserStatus On = new UserStatus("On");
	public static final UserStatus Off = new UserStatus("Off");
	public static final UserStatus Keep = new UserStatus("Keep");

	
 	private static final Map<Object, UserStatus> enumMap = getEnumMap(UserStatus.class);
    private static final Set<UserStatus> enumValues = getEnumValues(UserStatus.class);

    public static Collection<UserStatus> values() {
        return enumValues;
    }     

    public static UserStatus valueOf(int ordinal) {
        // The int is boxed to an Integer key. An ordinal with no constant, such as 3, gives null.
        return enumMap.get(ordinal);
    }

    public static UserStatus valueOf(String name) {
        if(name != null) {
            return enumMap.get(name.toLowerCase(LOCALE_ENGLISH));
        }
        return null;
    } 

}
