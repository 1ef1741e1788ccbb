// Stand-in for the platform library: an attribute that an XmlCodec writes and reads.
package com.seldetia.platform.commons.protocol.runtime;

import com.seldetia.platform.commons.connection.impl.xml.XmlCodec;

public class CodecAttributeDescription extends AttributeDescription {
    private final Class codecClass;
    private final Class enumType;
    private XmlCodec codec;

    public CodecAttributeDescription(Class codecClass, String tagName, String name, Class type, Class enumType,
                                     String typeName, boolean hidden, boolean sensitive, boolean optional) {
        super(tagName, name, type, enumType, typeName, hidden, sensitive);
        this.codecClass = codecClass;
        this.enumType = enumType;
    }

    public Class getEnumType() {
        return enumType;
    }

    /**
     * The codec class is made once, reflectively (its package is opened to this module).
     */
    public synchronized XmlCodec getCodec() {
        if (codec == null) {
            try {
                codec = (XmlCodec) codecClass.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Cannot make codec " + codecClass.getName(), e);
            }
        }
        return codec;
    }
}
