/*
 * Wraps XmlEnumCodec.decode and replaces a null result with a fallback from the same enumeration
 * map. It reuses enumClass, so a subclass override still applies to both lookups.
 */
package com.seldetia.platform.webmedia.protocol.runtime.codec;

import com.seldetia.platform.commons.GEnum;
import com.seldetia.platform.commons.protocol.runtime.AttributeDescription;
import org.w3c.dom.Element;

/**
 * Like XmlEnumCodec, but never reads null: a missing or unknown name reads as the value with
 * ordinal 0.
 */
public class XmlEnumCodecNotNull extends XmlEnumCodec {

    @Override
    public Object decode(Element element, AttributeDescription description) {
        Object value = super.decode(element, description);
        return value != null ? value : GEnum.getEnumMap(enumClass(description)).get(0);
    }
}
