// Stand-in for the platform library: named options of an endpoint's connection.
package com.seldetia.platform.commons.connection.configuration;

import java.util.HashMap;
import java.util.Map;

public class ConnectionConfiguration {
    private final Map<String, String> options = new HashMap<>();

    public String getOption(String name) {
        return options.get(name);
    }

    public void setOption(String name, String value) {
        options.put(name, value);
    }
}
