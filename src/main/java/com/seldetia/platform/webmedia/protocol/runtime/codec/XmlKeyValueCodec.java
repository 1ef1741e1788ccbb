/*
 * Encodes a KeyValueCollection into a nested element and decodes it back. encode builds one list
 * element with a kv child per pair. decode scans the direct children for the first element with
 * the description's tag and rebuilds the collection from that element's children.
 */
package com.seldetia.platform.webmedia.protocol.runtime.codec;

import com.seldetia.platform.commons.collections.KeyValueCollection;
import com.seldetia.platform.commons.connection.impl.xml.XmlCodec;
import com.seldetia.platform.commons.protocol.runtime.AttributeDescription;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import java.util.Map;

/**
 * Writes a KeyValueCollection as a child element under the description's tag, holding one
 * {@code <kv key="...">value</kv>} element per pair, in order.
 */
public class XmlKeyValueCodec implements XmlCodec {
    private static final String PAIR_TAG = "kv";
    private static final String KEY_ATTRIBUTE = "key";

    public void encode(Object value, AttributeDescription description, Element element) {
        // Elements are created from the target's owner document, as DOM requires, so they can be
        // appended to it.
        Element list = element.getOwnerDocument().createElement(description.getTagName());
        for (Map.Entry<String, String> pair : ((KeyValueCollection) value).entrySet()) {
            Element item = element.getOwnerDocument().createElement(PAIR_TAG);
            item.setAttribute(KEY_ATTRIBUTE, pair.getKey());
            // setTextContent replaces any existing children, so each value becomes a single text
            // node.
            item.setTextContent(pair.getValue());
            list.appendChild(item);
        }
        element.appendChild(list);
    }

    public Object decode(Element element, AttributeDescription description) {
        for (Node child = element.getFirstChild(); child != null; child = child.getNextSibling()) {
            // Only direct children are checked and the first match wins, so later elements with
            // the same tag are ignored.
            if (child instanceof Element && description.getTagName().equals(child.getNodeName())) {
                KeyValueCollection value = new KeyValueCollection();
                for (Node item = child.getFirstChild(); item != null; item = item.getNextSibling()) {
                    // Text and whitespace nodes between pairs are skipped. Element names are not
                    // checked against kv.
                    if (item instanceof Element) {
                        value.put(((Element) item).getAttribute(KEY_ATTRIBUTE), item.getTextContent());
                    }
                }
                return value;
            }
        }
        // With no matching child the result is null, while a matching child with no pairs gives an
        // empty collection.
        return null;
    }
}
