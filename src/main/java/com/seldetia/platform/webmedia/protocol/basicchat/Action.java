/*
 * Fixed set of chat actions as GEnum constants numbered 0 to 2 in declaration order, with tables
 * for lookup by number or by name.
 */
package com.seldetia.platform.webmedia.protocol.basicchat;

import com.seldetia.platform.commons.GEnum;

import java.util.Collection;
import java.util.Map;
import java.util.Set;

public class Action extends GEnum {
    private static int counter = 0;

    private Action(String name, int ordinal) {
        super(ordinal, name, Action.class);
        // Setting the counter past an explicit number makes any constant declared later without a
        // number continue from it.
        counter = ordinal + 1;
    }

    private Action(String name) {
        this(name, counter++);
    }

    public static final Action KeepAlive = new Action("KeepAlive");
    public static final Action CloseIfNoAgents = new Action("CloseIfNoAgents");
    public static final Action ForceClose = new Action("ForceClose");

    /**
     * These tables are declared after the constants, so by static initialization order all three
     * constants exist when they are built.
     */
    private static final Map<Object, Action> enumMap = getEnumMap(Action.class);
    private static final Set<Action> enumValues = getEnumValues(Action.class);

    public static Collection<Action> values() {
        return enumValues;
    }

    public static Action valueOf(int ordinal) {
        return enumMap.get(ordinal);
    }

    public static Action valueOf(String name) {
        // A null name gives null. Lowercasing with a fixed English locale keeps the key
        // independent of the default locale.
        return (name != null) ? enumMap.get(name.toLowerCase(LOCALE_ENGLISH)) : null;
    }
}
