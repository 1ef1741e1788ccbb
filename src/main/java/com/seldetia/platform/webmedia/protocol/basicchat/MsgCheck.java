/*
 * Defines the three message-check states as a class-based enum on GEnum. Each constant is numbered
 * from a shared counter and has a description registered for it, and values can be looked up by
 * ordinal or by name.
 */
package com.seldetia.platform.webmedia.protocol.basicchat;

import com.seldetia.platform.commons.GEnum;
import com.seldetia.platform.commons.protocol.EnumDescriptions;

import java.util.Collection;
import java.util.Map;
import java.util.Set;

public class MsgCheck extends GEnum {
  /**
   * Declared above the constants so it is 0 when the first one is built; None, Alert and Altered
   * therefore get ordinals 0, 1 and 2.
   */
  private static int counter = 0;

  /**
   * (default value) - no checks was performed for the message
   */
  public static final MsgCheck None = new MsgCheck("None");

  /**
   * message may contain sensitive data
   */
  public static final MsgCheck Alert = new MsgCheck("Alert");

  /**
   * some sensitive data were masked out in the message
   */
  public static final MsgCheck Altered = new MsgCheck("Altered");

  static {
    EnumDescriptions.registerDescription(None, "(default value) - no checks was performed for the message");
    EnumDescriptions.registerDescription(Alert, "message may contain sensitive data");
    EnumDescriptions.registerDescription(Altered, "some sensitive data were masked out in the message");
  }

  private static final Map<Object, MsgCheck> enumMap;
  private static final Set<MsgCheck> enumValues;

  static {
    // Runs after the constants because it follows them in the source, so both collections are
    // built with all three values present.
    enumMap = getEnumMap(MsgCheck.class);
    enumValues = getEnumValues(MsgCheck.class);
  }

  private MsgCheck(String name, int ordinal) {
    super(ordinal, name, MsgCheck.class);
    counter = ordinal + 1;
  }

  private MsgCheck(String name) {
    this(name, counter++);
  }

  /**
   * Returns the <code>MsgCheck</code> values.
   */
  public static Collection<MsgCheck> values() {
    return enumValues;
  }

  public static MsgCheck valueOf(int ordinal) {
    // The int ordinal is autoboxed for the map lookup, so valueOf(1) reaches Alert.
    return enumMap.get(ordinal);
  }

  public static MsgCheck valueOf(String name) {
    if (name != null) {
        // A null name yields null; any other name is lowercased with an English locale before the
        // lookup, so the result does not depend on the default locale.
        return enumMap.get(name.toLowerCase(LOCALE_ENGLISH));
    }
    return null;
  }
}
