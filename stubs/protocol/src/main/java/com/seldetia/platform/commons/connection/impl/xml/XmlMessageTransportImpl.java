// Stand-in for the platform library: writes a message as one XML element named by the dialect
// (scalar attributes as XML attributes, compounds as child elements, codec values through their
// codec) and reads it back by the same metadata.
package com.seldetia.platform.commons.connection.impl.xml;

import com.seldetia.platform.commons.protocol.Message;
import com.seldetia.platform.commons.protocol.ProtocolException;
import com.seldetia.platform.commons.protocol.ProtocolFactory;
import com.seldetia.platform.commons.protocol.runtime.AttributeDescription;
import com.seldetia.platform.commons.protocol.runtime.CodecAttributeDescription;
import com.seldetia.platform.commons.protocol.runtime.DataSupport;
import com.seldetia.platform.commons.protocol.runtime.MetaData;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

import javax.xml.parsers.DocumentBuilderFactory;
import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class XmlMessageTransportImpl {
    private final ProtocolDialect dialect;
    private String targetXmlVersion;
    private boolean replaceIllegalUnicodeChars;
    private String illegalUnicodeCharsReplacement;

    public XmlMessageTransportImpl(ProtocolDialect dialect) {
        this.dialect = dialect;
    }

    /**
     * "1.1" writes XML 1.1, where control characters may stand as character references; anything
     * else writes XML 1.0.
     */
    public void setTargetXmlVersion(String targetXmlVersion) {
        this.targetXmlVersion = targetXmlVersion;
    }

    /**
     * When set, each character that XML 1.0 does not allow is written as the replacement (none
     * when no replacement is set).
     */
    public void setReplaceIllegalUnicodeChars(boolean replaceIllegalUnicodeChars) {
        this.replaceIllegalUnicodeChars = replaceIllegalUnicodeChars;
    }

    public void setIllegalUnicodeCharsReplacement(String illegalUnicodeCharsReplacement) {
        this.illegalUnicodeCharsReplacement = illegalUnicodeCharsReplacement;
    }

    public byte[] encode(Message message) throws ProtocolException {
        try {
            Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument()
                    .createElement(dialect.getMessageTagName(message.messageId()));
            encode((DataSupport) message, root);
            boolean xml11 = "1.1".equals(targetXmlVersion);
            StringBuilder out = new StringBuilder("<?xml version=\"" + (xml11 ? "1.1" : "1.0") + "\" encoding=\"UTF-8\"?>");
            write(root, out, xml11);
            return out.toString().getBytes(StandardCharsets.UTF_8);
        } catch (ProtocolException e) {
            throw e;
        } catch (Exception e) {
            throw new ProtocolException("Cannot encode " + message.messageName() + ": " + e, e);
        }
    }

    public Message decode(byte[] frame, ProtocolFactory factory) throws ProtocolException {
        try {
            Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                    .parse(new ByteArrayInputStream(frame)).getDocumentElement();
            Message message = factory.createMessage(dialect.getMessageId(root.getTagName()));
            decode(root, (DataSupport) message);
            return message;
        } catch (ProtocolException e) {
            throw e;
        } catch (Exception e) {
            throw new ProtocolException("Cannot decode message: " + e, e);
        }
    }

    private void encode(DataSupport data, Element element) {
        MetaData metaData = data.getMetaData();
        for (AttributeDescription description : descriptions(metaData)) {
            Object value = data.attributes().get(description.getName());
            if (value == null) {
                continue;
            }
            if (description instanceof CodecAttributeDescription) {
                ((CodecAttributeDescription) description).getCodec().encode(value, description, element);
            } else {
                element.setAttribute(description.getTagName(), value.toString());
            }
        }
        for (Object entry : data.getCompounds().entrySet()) {
            Map.Entry<?, ?> compound = (Map.Entry<?, ?>) entry;
            if (compound.getValue() == null) {
                continue;
            }
            Element child = element.getOwnerDocument().createElement((String) metaData.getTagMapping().get(compound.getKey()));
            if (compound.getValue() instanceof List) {
                for (Object item : (List<?>) compound.getValue()) {
                    DataSupport itemData = (DataSupport) item;
                    Element itemElement = element.getOwnerDocument().createElement(itemData.getMetaData().getTagName());
                    encode(itemData, itemElement);
                    child.appendChild(itemElement);
                }
            } else {
                encode((DataSupport) compound.getValue(), child);
            }
            element.appendChild(child);
        }
    }

    @SuppressWarnings("unchecked")
    private void decode(Element element, DataSupport data) throws ReflectiveOperationException {
        MetaData metaData = data.getMetaData();
        for (AttributeDescription description : descriptions(metaData)) {
            Object value = null;
            if (description instanceof CodecAttributeDescription) {
                value = ((CodecAttributeDescription) description).getCodec().decode(element, description);
            } else if (element.hasAttribute(description.getTagName())) {
                String text = element.getAttribute(description.getTagName());
                value = description.getType() == Integer.class ? Integer.valueOf(text) : text;
            }
            if (value != null) {
                data.attributes().put(description.getName(), value);
            }
        }
        for (Element child : children(element)) {
            Object name = metaData.getTagMapping() == null ? null : metaData.getTagMapping().get(child.getTagName());
            if (name != null) {
                data.getCompounds().put(name, decodeCompound(child, name, metaData));
            }
        }
    }

    /**
     * A list compound holds its entries as child elements; the compound's owner names the class
     * of each entry tag.
     */
    @SuppressWarnings("unchecked")
    private Object decodeCompound(Element element, Object name, MetaData owner) throws ReflectiveOperationException {
        Class<?> type = (Class<?>) owner.getCompoundData().get(name);
        if (List.class.isAssignableFrom(type)) {
            List<Object> list = (List<Object>) type.getDeclaredConstructor().newInstance();
            for (Element item : children(element)) {
                list.add(decodeCompound(item, owner.getTagMapping().get(item.getTagName()), owner));
            }
            return list;
        }
        DataSupport value = (DataSupport) type.getMethod("create").invoke(null);
        decode(element, value);
        return value;
    }

    @SuppressWarnings("unchecked")
    private static Iterable<AttributeDescription> descriptions(MetaData metaData) {
        // each description is registered under its tag and under its name
        return new HashSet<AttributeDescription>(metaData.getAttrDescriptions().values());
    }

    private static List<Element> children(Element element) {
        List<Element> children = new ArrayList<>();
        for (Node child = element.getFirstChild(); child != null; child = child.getNextSibling()) {
            if (child instanceof Element) {
                children.add((Element) child);
            }
        }
        return children;
    }

    private void write(Element element, StringBuilder out, boolean xml11) {
        out.append('<').append(element.getTagName());
        NamedNodeMap attributes = element.getAttributes();
        for (int i = 0; i < attributes.getLength(); i++) {
            out.append(' ').append(attributes.item(i).getNodeName()).append("=\"");
            escape(attributes.item(i).getNodeValue(), out, xml11);
            out.append('"');
        }
        out.append('>');
        for (Node child = element.getFirstChild(); child != null; child = child.getNextSibling()) {
            if (child instanceof Element) {
                write((Element) child, out, xml11);
            } else {
                escape(child.getNodeValue(), out, xml11);
            }
        }
        out.append("</").append(element.getTagName()).append('>');
    }

    private void escape(String text, StringBuilder out, boolean xml11) {
        text.codePoints().forEach(c -> {
            if (replaceIllegalUnicodeChars && !legalInXml10(c)) {
                out.append(illegalUnicodeCharsReplacement == null ? "" : illegalUnicodeCharsReplacement);
            } else if (c == '<') {
                out.append("&lt;");
            } else if (c == '&') {
                out.append("&amp;");
            } else if (c == '>') {
                out.append("&gt;");
            } else if (c == '"') {
                out.append("&quot;");
            } else if (c < 0x20 || !legalInXml10(c) || xml11 && (c >= 0x7F && c <= 0x9F || c == 0x2028)) {
                // control and line-end characters stand as references so that no parser changes them
                out.append("&#").append(c).append(';');
            } else {
                out.appendCodePoint(c);
            }
        });
    }

    private static boolean legalInXml10(int c) {
        return c == 0x9 || c == 0xA || c == 0xD || c >= 0x20 && c <= 0xD7FF || c >= 0xE000 && c <= 0xFFFD || c >= 0x10000;
    }
}
