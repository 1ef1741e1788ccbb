/*
 * Reuses XmlEnumCodec's encoding and case-folding decode. It overrides only the class lookup, so
 * every description resolves names against NoticeType.
 */
package com.seldetia.platform.webmedia.protocol.runtime.codec;

import com.seldetia.platform.commons.protocol.runtime.AttributeDescription;
import com.seldetia.platform.webmedia.protocol.NoticeType;

/**
 * XmlEnumCodec for NoticeType, whose description names no enumeration class.
 */
public class NoticeTypeEnumCodec extends XmlEnumCodec {

    @Override
    protected Class enumClass(AttributeDescription description) {
        return NoticeType.class;
    }
}
