/*
 * Converts GEnum values to and from a single XML attribute named by the description's tag. The
 * enumeration class comes from enumClass, so subclasses can override it.
 */
package com.seldetia.platform.webmedia.protocol.runtime.codec;

import com.seldetia.platform.commons.GEnum;
import com.seldetia.platform.commons.connection.impl.xml.XmlCodec;
import com.seldetia.platform.commons.protocol.runtime.AttributeDescription;
import com.seldetia.platform.commons.protocol.runtime.CodecAttributeDescription;
import org.w3c.dom.Element;

/**
 * Writes an enumeration value as an XML attribute holding its name, and reads it back in any case
 * through the enumeration class the description names. An unknown name reads as null.
 */
public class XmlEnumCodec implements XmlCodec {

    public void encode(Object value, AttributeDescription description, Element element) {
        // The value must be a non-null GEnum. Anything else throws ClassCastException or
        // NullPointerException.
        element.setAttribute(description.getTagName(), ((GEnum) value).name());
    }

    public Object decode(Element element, AttributeDescription description) {
        if (!element.hasAttribute(description.getTagName())) {
            return null;
        }
        String name = element.getAttribute(description.getTagName());
        // The wire name is lowercased in the English locale before lookup, so ABC is looked up as
        // abc.
        return GEnum.getEnumMap(enumClass(description)).get(name.toLowerCase(GEnum.LOCALE_ENGLISH));
    }

    /**
     * By default the class is read from a CodecAttributeDescription, so a plain
     * AttributeDescription throws ClassCastException here.
     */
    protected Class enumClass(AttributeDescription description) {
        return ((CodecAttributeDescription) description).getEnumType();
    }
}
