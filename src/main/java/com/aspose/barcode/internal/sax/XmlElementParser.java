/*
 * Acts as its own SAX handler: parse runs a JDK parser with external DTD and entity loading off,
 * and the callbacks build the tree. A stack of open elements gives each new element its parent,
 * and the first element opened becomes the root that getResult returns. One text buffer collects
 * character data and is reset at every start and end tag. Parser, configuration and I/O failures
 * are rethrown as XmlException with only their message.
 */
package com.aspose.barcode.internal.sax;

import com.aspose.barcode.internal.exceptions3.XmlException;
import com.aspose.barcode.internal.xml.XmlElement;
import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;
import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayDeque;
import java.util.Deque;

/**
 * Builds an XmlElement tree from XML text. Text and attribute values arrive unescaped from the
 * parser and are escaped again, because XmlElement validates and unescapes what it is given.
 */
public class XmlElementParser extends DefaultHandler {
    /**
     * The top of the stack is the innermost element still open; the stack is empty before the root
     * starts and after it ends.
     */
    private final Deque<XmlElement> open = new ArrayDeque<XmlElement>();
    private final StringBuilder text = new StringBuilder();
    /**
     * Stays null until a root start tag is seen.
     */
    private XmlElement result;

    public void parse(String xml) {
        try {
            SAXParserFactory factory = SAXParserFactory.newInstance();
            factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
            factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
            factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            factory.newSAXParser().parse(new InputSource(new StringReader(xml)), this);
        } catch (ParserConfigurationException | SAXException | IOException e) {
            throw new XmlException(e.getMessage());
        }
    }

    public XmlElement getResult() {
        return result;
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) {
        XmlElement element = new XmlElement(qName);
        for (int i = 0; i < attributes.getLength(); i++)
            element.addAttribute(attributes.getQName(i), XmlElement.escapeText(attributes.getValue(i)));
        if (open.isEmpty())
            result = element;
        else
            open.peek().addChild(element);
        open.push(element);
        // Clears text gathered before this tag. Text that precedes a child element is therefore
        // dropped, and an element keeps only the text after its last child.
        text.setLength(0);
    }

    @Override
    public void endElement(String uri, String localName, String qName) {
        XmlElement element = open.pop();
        // Whitespace-only text is left unset: <a> </a> gets no text, while <a> x </a> gets " x "
        // with its spaces.
        if (text.toString().trim().length() != 0)
            element.setText(XmlElement.escapeText(text.toString()));
        text.setLength(0);
    }

    @Override
    public void characters(char[] ch, int start, int length) {
        text.append(ch, start, length);
    }
}
