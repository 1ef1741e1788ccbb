// Stand-in for the platform library: a readable description per enumeration value.
package com.seldetia.platform.commons.protocol;

import com.seldetia.platform.commons.GEnum;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class EnumDescriptions {
    private static final Map<GEnum, String> DESCRIPTIONS = new ConcurrentHashMap<>();

    private EnumDescriptions() {
    }

    public static void registerDescription(GEnum value, String description) {
        DESCRIPTIONS.put(value, description);
    }
}
