/*
 * Parses XML from a Reader with the JDK's SAX parser and forwards the events to a ContentHandler.
 * An anonymous DefaultHandler adapter collects character data in a buffer. It flushes that buffer
 * before every tag, processing instruction and the document end, so text split into several chunks
 * by the parser reaches the handler as one string. A new parser is built on each call, with
 * external DTD and entity loading turned off. Any configuration, parse or I/O failure surfaces as
 * XmlException carrying only the original message.
 */
package com.aspose.barcode.internal.sax;

import com.aspose.barcode.internal.exceptions3.XmlException;
import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;
import java.io.IOException;
import java.io.Reader;

/**
 * Push parser over the JDK's SAX parser. Text between two tags reaches the handler in one
 * characters call, or in one whitespace call when it is blank.
 */
public class SaxParser {
    public interface ContentHandler {
        void startDocument(SaxParser handler);

        void endDocument(SaxParser handler);

        void startElement(String name, AttributeList attrs);

        void endElement(String name);

        void processingInstruction(String name, String value);

        void characters(String contents);

        void whitespace(String value);
    }

    /**
     * The attributes of a start tag.
     */
    public static final class AttributeList {
        /**
         * Wraps the SAX Attributes object without copying it. SAX may reuse that object after the
         * event, so a handler should read values inside its startElement call.
         */
        private final Attributes attributes;

        AttributeList(Attributes attributes) {
            this.attributes = attributes;
        }

        /**
         * Looks up the qualified name as written in the tag, and returns null when the tag has no
         * such attribute.
         */
        public String getValue(String name) {
            return attributes.getValue(name);
        }
    }

    public void parse(Reader source, final ContentHandler handler) {
        // Local to each parse call, so two parses on one SaxParser never share buffered text.
        final StringBuilder text = new StringBuilder();
        DefaultHandler adapter = new DefaultHandler() {
            private void flushText() {
                if (text.length() > 0) {
                    String s = text.toString();
                    text.setLength(0);
                    // trim drops characters at or below U+0020. For example, a run of newlines and
                    // spaces goes to whitespace, while " a " goes to characters with its spaces
                    // kept.
                    if (s.trim().length() == 0) {
                        handler.whitespace(s);
                    } else {
                        handler.characters(s);
                    }
                }
            }

            public void startDocument() {
                handler.startDocument(SaxParser.this);
            }

            public void endDocument() {
                flushText();
                handler.endDocument(SaxParser.this);
            }

            public void startElement(String uri, String localName, String qName, Attributes attributes) {
                flushText();
                handler.startElement(qName, new AttributeList(attributes));
            }

            public void endElement(String uri, String localName, String qName) {
                flushText();
                handler.endElement(qName);
            }

            public void processingInstruction(String target, String data) {
                flushText();
                handler.processingInstruction(target, data);
            }

            // DefaultHandler gets no comment events, so text on both sides of an XML comment
            // merges into one chunk.
            public void characters(char[] ch, int start, int length) {
                text.append(ch, start, length);
            }

            // Whitespace the parser marks as ignorable joins the same buffer, so only the trim
            // test in flushText decides how it is reported.
            public void ignorableWhitespace(char[] ch, int start, int length) {
                text.append(ch, start, length);
            }
        };
        try {
            SAXParserFactory factory = SAXParserFactory.newInstance();
            // setFeature throws if the platform parser doesn't recognize a feature. That ends the
            // call with XmlException before any handler callback runs.
            factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
            factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
            factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            factory.newSAXParser().parse(new InputSource(source), adapter);
        } catch (ParserConfigurationException | SAXException | IOException e) {
            // Only the message survives; the cause and its position in the input are dropped.
            throw new XmlException(e.getMessage());
        }
    }
}
