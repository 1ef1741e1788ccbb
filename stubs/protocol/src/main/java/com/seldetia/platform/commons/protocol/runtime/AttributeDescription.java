// Stand-in for the platform library: one scalar attribute, its wire tag and property name.
package com.seldetia.platform.commons.protocol.runtime;

public class AttributeDescription {
    private final String tagName;
    private final String name;
    private final Class type;
    private boolean hidden;

    /**
     * @param enumType   enumeration class of the value, if any
     * @param typeName   name of the value's type in the protocol schema, if it has one
     * @param hidden     masked when printed with hiding allowed
     * @param sensitive  the value is sensitive data
     */
    public AttributeDescription(String tagName, String name, Class type, Class enumType, String typeName,
                                boolean hidden, boolean sensitive) {
        this.tagName = tagName;
        this.name = name;
        this.type = type;
        this.hidden = hidden;
    }

    public String getTagName() {
        return tagName;
    }

    public String getName() {
        return name;
    }

    public Class getType() {
        return type;
    }

    public boolean isHidden() {
        return hidden;
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }
}
