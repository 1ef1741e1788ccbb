// Stand-in for the platform library: turns one described value into XML on an element and back.
package com.seldetia.platform.commons.connection.impl.xml;

import com.seldetia.platform.commons.protocol.runtime.AttributeDescription;
import org.w3c.dom.Element;

public interface XmlCodec {
    void encode(Object value, AttributeDescription description, Element element);

    /**
     * Returns null when the element holds no value for the description.
     */
    Object decode(Element element, AttributeDescription description);
}
