/*
 * Declares three visibility levels as GEnum constants, numbered 0, 1 and 2 in declaration order by
 * a shared counter, with lookup by ordinal or by English-lowercased name.
 */
package com.seldetia.platform.webmedia.protocol.basicchat;

import com.seldetia.platform.commons.GEnum;

import java.util.Collection;
import java.util.Map;
import java.util.Set;

public class Visibility extends GEnum {
	
	private static int counter=0;
	
	public static final Visibility All = new Visibility("All");
	public static final Visibility Int = new Visibility("Int");
	public static final Visibility Vip = new Visibility("Vip");
	
	private Visibility(String name, int ordinal)
	{
		super(ordinal, name, Visibility.class);
		// Resets the counter to one past this ordinal, so All, Int and Vip get 0, 1 and 2.
		counter = ordinal + 1;
	}

	private Visibility(String name)
	{
		this(name, counter++);
	}


	public static Collection<Visibility>  values()
	{
		return enumValues;
	}
	public static Visibility valueOf(int ordinal)
	{
		return enumMap.get(ordinal);
	}
	public static Visibility valueOf(String name)
	{
		if (name != null)
		{
			return enumMap.get(name.toLowerCase(LOCALE_ENGLISH));
		}
		return null;
	}
	
	/**
	 * Placed after the constants so static initialization has already created all three when GEnum
	 * builds the map and set.
	 */
	private static final Map<Object, Visibility> enumMap = GEnum.getEnumMap(Visibility.class);
	private static final Set<Visibility> enumValues = GEnum.getEnumValues(Visibility.class);

}
