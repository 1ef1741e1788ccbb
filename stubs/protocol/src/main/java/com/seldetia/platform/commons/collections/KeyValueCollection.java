// Stand-in for the platform library: a key-value list, here of string values kept in insertion order.
package com.seldetia.platform.commons.collections;

import java.util.LinkedHashMap;

public class KeyValueCollection extends LinkedHashMap<String, String> {
}
