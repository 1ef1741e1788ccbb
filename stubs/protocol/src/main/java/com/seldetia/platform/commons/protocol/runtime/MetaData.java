// Stand-in for the platform library: how a message or compound maps to the wire.
package com.seldetia.platform.commons.protocol.runtime;

import java.util.Map;

public class MetaData {
    private final String tagName;
    private final String name;
    private final Map compoundData;
    private final Map attrDescriptions;
    private final Map tagMapping;

    /**
     * @param compoundData     compound property name to its class
     * @param attrDescriptions tag and property name, each to its AttributeDescription
     * @param tagMapping       compound tag to property name and back
     */
    public MetaData(String tagName, String name, Map compoundData, Map attrDescriptions, Map tagMapping) {
        this.tagName = tagName;
        this.name = name;
        this.compoundData = compoundData;
        this.attrDescriptions = attrDescriptions;
        this.tagMapping = tagMapping;
    }

    public String getTagName() {
        return tagName;
    }

    public String getName() {
        return name;
    }

    public Map getCompoundData() {
        return compoundData;
    }

    public Map getAttrDescriptions() {
        return attrDescriptions;
    }

    public Map getTagMapping() {
        return tagMapping;
    }
}
