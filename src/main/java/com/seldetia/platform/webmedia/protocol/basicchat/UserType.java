/*
 * Defines five user kinds as GEnum constants, each numbered from a shared counter in declaration
 * order. Lookup by ordinal or by English-lowercased name goes through a map that GEnum supplies
 * once all the constants exist.
 */
package com.seldetia.platform.webmedia.protocol.basicchat;

import com.seldetia.platform.commons.GEnum;

import java.util.Collection;
import java.util.Map;
import java.util.Set;

public class UserType extends GEnum {
	
	private static int counter=0;
	
	public static final UserType Client = new UserType("Client");
	public static final UserType Agent = new UserType("Agent");
	public static final UserType Supervisor = new UserType("Supervisor");
	public static final UserType External = new UserType("External");
	public static final UserType System = new UserType("System");
	
	private UserType(String name, int ordinal)
	{
		super(ordinal, name, UserType.class);
		// Keeps the counter one past this ordinal, so the next one-argument constant continues
		// from it; Client gets 0, Agent 1, and so on up to System at 4.
		counter = ordinal + 1;
	}

	private UserType(String name)
	{
		this(name, counter++);
	}


	public static Collection<UserType>  values()
	{
		return enumValues;
	}
	public static UserType valueOf(int ordinal)
	{
		return enumMap.get(ordinal);
	}
	public static UserType valueOf(String name)
	{
		if (name != null)
		{
			return enumMap.get(name.toLowerCase(LOCALE_ENGLISH));
		}
		return null;
	}
	
	/**
	 * Static fields initialize in textual order, so these run after every constant above is built.
	 */
	private static final Map<Object, UserType> enumMap = GEnum.getEnumMap(UserType.class);
	private static final Set<UserType> enumValues = GEnum.getEnumValues(UserType.class);

}
