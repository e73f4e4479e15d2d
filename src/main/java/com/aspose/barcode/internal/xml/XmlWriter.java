/*
 * Writes XML to a ByteStream through a StAX XMLStreamWriter that sits on an OutputStreamWriter, so
 * the declaration can go as raw text into the same character stream. create fills in default
 * settings, and the constructor writes the encoding's preamble bytes to the stream before any
 * text. A stack of flags mirrors the open elements: each start tag marks its parent as having a
 * child and pushes a fresh flag, and each end tag pops one to decide whether the closing tag gets
 * its own indented line. The started flag keeps the first node from getting a leading line break.
 * Each StAX or I/O failure is rethrown as XmlException.
 */
package com.aspose.barcode.internal.xml;

import com.aspose.barcode.internal.exceptions3.XmlException;
import com.aspose.barcode.internal.ms.System.Text.Encoding;
import com.aspose.barcode.internal.nnt.ByteStream;

import javax.xml.stream.XMLOutputFactory;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamWriter;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.Charset;
import java.util.ArrayDeque;

/**
 * Forward-only XML writer over a ByteStream, handing the markup to javax.xml.stream; it adds the
 * indenting and the declaration the settings ask for. Closing flushes the stream but leaves it
 * open.
 */
public class XmlWriter {
    /**
     * The StAX writer writes into this same character stream, and the declaration is written to it
     * directly.
     */
    private final Writer text;
    private final XMLStreamWriter out;
    private final XmlWriterSettings settings;
    private final String encodingName;
    /** One entry per open element: true once it holds a child element. */
    private final ArrayDeque<Boolean> open = new ArrayDeque<Boolean>();
    /**
     * Stays false until a declaration, doctype or element has been written, so newLine adds no
     * line break before the first node.
     */
    private boolean started;

    private XmlWriter(ByteStream stream, XmlWriterSettings settings) {
        this.settings = settings;
        Encoding encoding = settings.getEncoding();
        // With no encoding in the settings, text is UTF-8, the declaration names "utf-8", and no
        // preamble is written.
        Charset charset = encoding == null ? Charset.forName("UTF-8") : Encoding.toJava(encoding);
        this.encodingName = encoding == null ? "utf-8" : encoding.getWebName();
        if (encoding != null) {
            byte[] preamble = encoding.getPreamble();
            // The preamble bytes go to the byte stream before the character writer wraps it, so
            // they come first in the output.
            stream.write2(preamble, 0, preamble.length);
        }
        this.text = new OutputStreamWriter(stream.asOutputStream(), charset);
        try {
            this.out = XMLOutputFactory.newInstance().createXMLStreamWriter(this.text);
        } catch (XMLStreamException e) {
            throw new XmlException(e.getMessage());
        }
    }

    public static XmlWriter create(ByteStream stream, XmlWriterSettings settings) {
        // A null settings argument becomes a default XmlWriterSettings, so the constructor never
        // sees null.
        return new XmlWriter(stream, settings == null ? new XmlWriterSettings() : settings);
    }

    public void writeStartDocument() {
        writeDeclaration(null);
    }

    public void writeStartDocument(boolean standalone) {
        writeDeclaration(standalone ? "yes" : "no");
    }

    private void writeDeclaration(String standalone) {
        // With the declaration omitted, started stays false, so the first element gets no leading
        // line break.
        if (settings.getOmitXmlDeclaration()) {
            return;
        }
        try {
            // Flushes markup still buffered in the StAX writer so the raw declaration text lands
            // after it, in order.
            out.flush();
            // For example, with no encoding and standalone true this writes <?xml version="1.0"
            // encoding="utf-8" standalone="yes"?>.
            text.write("<?xml version=\"1.0\" encoding=\"" + encodingName + "\""
                    + (standalone == null ? "" : " standalone=\"" + standalone + "\"") + "?>");
            started = true;
        } catch (XMLStreamException | IOException e) {
            throw new XmlException(e.getMessage());
        }
    }

    public void writeEndDocument() {
        // Ends the innermost open element first and repeats until the stack is empty; close relies
        // on this.
        while (!open.isEmpty()) {
            writeEndElement();
        }
    }

    public void writeDoctype(String name, String pubid, String sysid, String subset) {
        StringBuilder sb = new StringBuilder("<!DOCTYPE ").append(name);
        if (pubid != null) {
            // With a public id, the system id follows it and both are quoted.
            sb.append(" PUBLIC \"").append(pubid).append("\" \"").append(sysid).append('"');
        } else if (sysid != null) {
            sb.append(" SYSTEM \"").append(sysid).append('"');
        }
        if (subset != null) {
            sb.append(" [").append(subset).append(']');
        }
        try {
            // Depth 0: when indenting is on and something came before, the doctype starts on a new
            // line with no indent.
            newLine(0);
            out.writeDTD(sb.append('>').toString());
            started = true;
        } catch (XMLStreamException e) {
            throw new XmlException(e.getMessage());
        }
    }

    public void writeStartElement(String localName) {
        writeStartElement(localName, null);
    }

    public void writeStartElement(String localName, String ns) {
        try {
            // The enclosing element now holds a child element, so its end tag will go on its own
            // line.
            if (!open.isEmpty()) {
                open.pop();
                open.push(Boolean.TRUE);
            }
            // Indents by the number of open ancestors; for example, inside two open elements with
            // two-space indent chars, this writes a line break and four spaces.
            newLine(open.size());
            // With no namespace, or with the one already default in scope, the element is written
            // with a bare name and no new declaration.
            if (ns == null || ns.equals(out.getNamespaceContext().getNamespaceURI(""))) {
                out.writeStartElement(localName);
            } else {
                // Otherwise the element declares ns as its default namespace and binds it in the
                // writer's context, so children in the same namespace skip the declaration.
                out.writeStartElement("", localName, ns);
                out.writeDefaultNamespace(ns);
                out.setDefaultNamespace(ns);
            }
            open.push(Boolean.FALSE);
            started = true;
        } catch (XMLStreamException e) {
            throw new XmlException(e.getMessage());
        }
    }

    public void writeEndElement() {
        try {
            // The flag is true only if a child element was written; an empty element, or one
            // holding only text, closes on the same line.
            if (open.pop()) {
                newLine(open.size());
            }
            out.writeEndElement();
        } catch (XMLStreamException e) {
            throw new XmlException(e.getMessage());
        }
    }

    public void writeAttribute(String name, String value) {
        try {
            // A null value is written as an empty attribute value.
            out.writeAttribute(name, value == null ? "" : value);
        } catch (XMLStreamException e) {
            throw new XmlException(e.getMessage());
        }
    }

    public void writeAttributeString(String name, String value) {
        writeAttribute(name, value);
    }

    /**
     * With the prefix "xmlns" the attribute declares the namespace localName stands for.
     */
    public void writeAttributeFull(String prefix, String localName, String ns, String value) {
        try {
            if ("xmlns".equals(prefix)) {
                // Here localName is the declared prefix and value its URI; setPrefix binds them,
                // so later attributes with that prefix can resolve it.
                out.writeNamespace(localName, value);
                out.setPrefix(localName, value);
            } else if (prefix == null || prefix.length() == 0) {
                out.writeAttribute(localName, value == null ? "" : value);
            } else {
                // With no ns given, the prefix's URI comes from the namespace context, such as an
                // earlier xmlns declaration.
                out.writeAttribute(prefix, ns == null ? out.getNamespaceContext().getNamespaceURI(prefix) : ns, localName, value == null ? "" : value);
            }
        } catch (XMLStreamException e) {
            throw new XmlException(e.getMessage());
        }
    }

    public void writeElementString(String localName, String value) {
        writeStartElement(localName);
        // A null value writes no text between the start and end tags.
        if (value != null) {
            writeString(value);
        }
        writeEndElement();
    }

    public void writeString(String value) {
        try {
            out.writeCharacters(value == null ? "" : value);
        } catch (XMLStreamException e) {
            throw new XmlException(e.getMessage());
        }
    }

    public void close() {
        // Ends every open element first, then flushes both writers; the ByteStream itself is not
        // closed.
        writeEndDocument();
        try {
            out.flush();
            text.flush();
        } catch (XMLStreamException | IOException e) {
            throw new XmlException(e.getMessage());
        }
    }

    private void newLine(int depth) throws XMLStreamException {
        // Writes nothing when indenting is off or when nothing has been written yet.
        if (settings.getIndent() && started) {
            StringBuilder sb = new StringBuilder("\n");
            for (int i = 0; i < depth; i++) {
                sb.append(settings.getIndentChars());
            }
            out.writeCharacters(sb.toString());
        }
    }
}
