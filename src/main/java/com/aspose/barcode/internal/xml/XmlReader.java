/*
 * Turns StAX events into a cursor over nodes. read advances the StAX reader, and take maps each
 * event to the current node's type, names, value and depth, passing over events it does not
 * expose. For a start tag, take reads one event ahead to detect an empty element and sets pending
 * so that the next read reuses that event instead of advancing. Attributes and namespace
 * declarations are collected into a list, and the move methods point the getters at one of them
 * until moveToElement or the next read.
 */
package com.aspose.barcode.internal.xml;

import com.aspose.barcode.internal.exceptions3.XmlException;
import com.aspose.barcode.internal.nnt.ByteStream;

import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamConstants;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.List;

/**
 * Forward-only pull reader over javax.xml.stream. Node types are numbered 1 element, 2 attribute,
 * 3 text, 4 CDATA, 7 processing instruction, 8 comment, 10 document type, 13 whitespace,
 * 15 end element and 17 XML declaration. A start tag directly followed by its end tag is one
 * empty element node, and namespace declarations are listed among the attributes.
 */
public class XmlReader {
    private final XMLStreamReader in;
    private final XmlReaderSettings settings;
    /** True while the StAX reader already stands on the next event, after a look-ahead. */
    private boolean pending = true;
    /**
     * Set once END_DOCUMENT is seen; after that every read returns false.
     */
    private boolean eof;
    /**
     * Nesting level after the current node: raised after a non-empty start tag and lowered by its
     * end tag.
     */
    private int level;
    private int nodeType;
    /**
     * Depth of the current node: 0 at top level, one more for an element's children, and an end
     * tag has the same depth as its start tag.
     */
    private int depth;
    /**
     * True only for a start tag whose next event was its own end tag.
     */
    private boolean empty;
    private String prefix = "";
    private String localName = "";
    private String namespaceURI = "";
    private String value = "";
    /** Attributes of the current element: prefix, local name, namespace, value. */
    private final List<String[]> attributes = new ArrayList<String[]>();
    /**
     * -1 while the getters report the node itself; otherwise the index of the attribute they
     * report.
     */
    private int attributeIndex = -1;

    private XmlReader(XMLStreamReader in, XmlReaderSettings settings) {
        this.in = in;
        this.settings = settings;
    }

    private static XMLInputFactory factory() {
        XMLInputFactory factory = XMLInputFactory.newInstance();
        // With coalescing on, each run of adjacent character data arrives as one event.
        factory.setProperty(XMLInputFactory.IS_COALESCING, Boolean.TRUE);
        factory.setProperty(XMLInputFactory.SUPPORT_DTD, Boolean.FALSE);
        factory.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, Boolean.FALSE);
        return factory;
    }

    public static XmlReader create(ByteStream stream) {
        try {
            // Uses default settings; the two-argument overload takes the caller's settings.
            return new XmlReader(factory().createXMLStreamReader(stream.asInputStream()), new XmlReaderSettings());
        } catch (XMLStreamException e) {
            throw new XmlException(e.getMessage());
        }
    }

    public static XmlReader create(Reader reader, XmlReaderSettings settings) {
        try {
            return new XmlReader(factory().createXMLStreamReader(reader), settings);
        } catch (XMLStreamException e) {
            throw new XmlException(e.getMessage());
        }
    }

    public boolean read() {
        // Leaving any attribute and clearing the list first means a text or end node never reports
        // the previous element's attributes.
        attributeIndex = -1;
        attributes.clear();
        empty = false;
        try {
            while (!eof) {
                // After a non-empty start tag the look-ahead event is already current, so it is
                // processed without calling next. The initial true lets the START_DOCUMENT event
                // be processed as well.
                if (pending) {
                    pending = false;
                } else {
                    in.next();
                }
                if (take(in.getEventType())) {
                    return true;
                }
            }
        } catch (XMLStreamException e) {
            throw new XmlException(e.getMessage());
        }
        // At the end of the document every getter reports type 0 and empty strings.
        nodeType = 0;
        prefix = localName = namespaceURI = value = "";
        return false;
    }

    /**
     * Makes the event the current node; false for an event the reader passes over.
     */
    private boolean take(int event) throws XMLStreamException {
        prefix = localName = namespaceURI = value = "";
        // Depth defaults to the level before this node; an end tag lowers the level first.
        depth = level;
        switch (event) {
            case XMLStreamConstants.START_DOCUMENT:
                // A document without an XML declaration reports no version, so no declaration node
                // is produced for it.
                if (in.getVersion() == null) {
                    return false;
                }
                nodeType = 17;
                localName = "xml";
                return true;
            case XMLStreamConstants.END_DOCUMENT:
                // Ends the loop in read; this event is not reported as a node.
                eof = true;
                return false;
            case XMLStreamConstants.START_ELEMENT:
                nodeType = 1;
                setName(in.getPrefix(), in.getLocalName(), in.getNamespaceURI());
                // Namespace declarations come first: a default one becomes xmlns with an empty
                // prefix, a prefixed one becomes xmlns:p, and both get the xmlns namespace.
                for (int i = 0; i < in.getNamespaceCount(); i++) {
                    String p = in.getNamespacePrefix(i);
                    attributes.add(p == null || p.length() == 0
                            ? new String[]{"", "xmlns", "http://www.w3.org/2000/xmlns/", in.getNamespaceURI(i)}
                            : new String[]{"xmlns", p, "http://www.w3.org/2000/xmlns/", in.getNamespaceURI(i)});
                }
                for (int i = 0; i < in.getAttributeCount(); i++) {
                    attributes.add(new String[]{text(in.getAttributePrefix(i)), in.getAttributeLocalName(i),
                            text(in.getAttributeNamespace(i)), in.getAttributeValue(i)});
                }
                // Look-ahead. For <a/> or <a></a> the next event is END_ELEMENT, so the node is
                // empty, level is unchanged and that end event is never reported. For <a>x</a> the
                // text event stays pending and level goes from 0 to 1.
                in.next();
                empty = in.getEventType() == XMLStreamConstants.END_ELEMENT;
                pending = !empty;
                if (!empty) {
                    level++;
                }
                return true;
            case XMLStreamConstants.END_ELEMENT:
                nodeType = 15;
                // In <a><b/></a>, a is read at depth 0 and raises level to 1, b is empty at depth
                // 1, and </a> lowers level to 0 and reports depth 0.
                depth = --level;
                setName(in.getPrefix(), in.getLocalName(), in.getNamespaceURI());
                return true;
            case XMLStreamConstants.CHARACTERS:
            case XMLStreamConstants.CDATA:
            case XMLStreamConstants.SPACE:
                value = in.getText();
                // Text that is only whitespace gets type 13 whatever its StAX event, for example a
                // newline between tags, and it is dropped when the settings ignore whitespace.
                if (value.trim().length() == 0) {
                    nodeType = 13;
                    return !settings.getIgnoreWhitespace();
                }
                nodeType = event == XMLStreamConstants.CDATA ? 4 : 3;
                return true;
            case XMLStreamConstants.COMMENT:
                nodeType = 8;
                value = in.getText();
                // The comment becomes current but is dropped when comments are ignored, and read
                // moves on.
                return !settings.getIgnoreComments();
            case XMLStreamConstants.PROCESSING_INSTRUCTION:
                nodeType = 7;
                localName = in.getPITarget();
                value = text(in.getPIData());
                return true;
            case XMLStreamConstants.DTD:
                nodeType = 10;
                value = in.getText();
                return true;
            // Other events, such as entity references, are passed over.
            default:
                return false;
        }
    }

    private void setName(String p, String local, String ns) {
        prefix = text(p);
        localName = local;
        namespaceURI = text(ns);
    }

    private static String text(String s) {
        return s == null ? "" : s;
    }

    /**
     * Same as read: it moves to the next node rather than only testing for one.
     */
    public boolean hasNext() {
        return read();
    }

    public boolean hasNextElement() {
        return read();
    }

    public boolean isEof() {
        return eof;
    }

    public boolean isAtEnd() {
        return eof;
    }

    /**
     * Returns the end-of-document flag, the same as isEof.
     */
    public boolean isEndElement() {
        return eof;
    }

    public int getNodeType() {
        // While positioned on an attribute the node type reads as 2.
        return attributeIndex >= 0 ? 2 : nodeType;
    }

    public boolean isEmptyElement() {
        return attributeIndex < 0 && empty;
    }

    public String getLocalName() {
        return attributeIndex >= 0 ? attributes.get(attributeIndex)[1] : localName;
    }

    public String getPrefix() {
        return attributeIndex >= 0 ? attributes.get(attributeIndex)[0] : prefix;
    }

    public String getNamespaceURI() {
        return attributeIndex >= 0 ? attributes.get(attributeIndex)[2] : namespaceURI;
    }

    /**
     * Qualified name: prefix x and local name a give x:a; a default namespace declaration has an
     * empty prefix and gives xmlns.
     */
    public String getName() {
        String p = getPrefix();
        return p.length() == 0 ? getLocalName() : p + ":" + getLocalName();
    }

    public String getValue() {
        return attributeIndex >= 0 ? attributes.get(attributeIndex)[3] : value;
    }

    public String getAttributeName() {
        return getName();
    }

    public String getAttributeLocalName() {
        return getLocalName();
    }

    public String getAttributePrefix() {
        return getPrefix();
    }

    public String getAttributeValue() {
        return getValue();
    }

    public boolean hasAttributes() {
        return !attributes.isEmpty();
    }

    public int getAttributeCount() {
        return attributes.size();
    }

    /**
     * Unlike moveToNextAttribute, an index out of range throws instead of returning false.
     */
    public void moveToAttribute(int i) {
        if (i < 0 || i >= attributes.size()) {
            throw new IndexOutOfBoundsException("i");
        }
        attributeIndex = i;
    }

    /**
     * From the element, at index -1, this moves to attribute 0; after the last attribute it
     * returns false without moving.
     */
    public boolean moveToNextAttribute() {
        if (attributeIndex + 1 >= attributes.size()) {
            return false;
        }
        attributeIndex++;
        return true;
    }

    /**
     * Moves like moveToNextAttribute; it does not only test.
     */
    public boolean hasNextAttribute() {
        return moveToNextAttribute();
    }

    public boolean moveToElement() {
        if (attributeIndex < 0) {
            return false;
        }
        attributeIndex = -1;
        return true;
    }

    /**
     * Passes over nodes that are not content (declaration, comments, whitespace, processing
     * instructions, document type) and returns the type of the node it stops on.
     */
    public int moveToContent() {
        // Leaves any attribute first so that the type tested is the node's own.
        moveToElement();
        do {
            // Elements, text, CDATA and end tags count as content; at the end of the document read
            // fails and type 0 is returned.
            if (nodeType == 1 || nodeType == 3 || nodeType == 4 || nodeType == 15) {
                return nodeType;
            }
        } while (read());
        return nodeType;
    }

    /**
     * Reads a text-only element: returns its text and leaves the reader on the node after its end
     * tag.
     */
    public String readElementString() {
        // moveToContent may first advance past comments, whitespace and the declaration.
        if (moveToContent() != 1) {
            throw new XmlException("'" + getName() + "' is an invalid XmlNodeType.");
        }
        // An empty element has no end node, so a single read moves past it.
        if (empty) {
            read();
            return "";
        }
        StringBuilder sb = new StringBuilder();
        // Collects text, CDATA and whitespace children up to the end tag; a nested element throws,
        // and comments and processing instructions add nothing.
        while (read() && nodeType != 15) {
            if (nodeType == 1) {
                throw new XmlException("ReadElementString could only read simple content, not element '" + getName() + "'.");
            }
            if (nodeType == 3 || nodeType == 4 || nodeType == 13) {
                sb.append(value);
            }
        }
        // Moves past the end tag, so the reader stops on the node that follows.
        read();
        return sb.toString();
    }

    public String readText() {
        return readElementString();
    }

    public String readValue() {
        return readElementString();
    }

    /**
     * Passes over the current element with all its children, or over the current node if it is
     * not an element.
     */
    public void skip() {
        moveToElement();
        // For a non-empty start tag, reads until the end tag at the same depth: in <a><b></b></a>,
        // </b> has depth 1 and the loop stops at </a>, which has depth 0.
        if (nodeType == 1 && !empty) {
            int d = depth;
            while (read() && !(nodeType == 15 && depth == d)) {
            }
        }
        // One more read lands on the node after the element, or after the current node when it is
        // not an element.
        read();
    }

    public void skipElement() {
        skip();
    }
}
