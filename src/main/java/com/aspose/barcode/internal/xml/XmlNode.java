package com.aspose.barcode.internal.xml;

import com.aspose.barcode.internal.exceptions3.XmlException;
import org.w3c.dom.Node;

import javax.xml.transform.OutputKeys;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import java.io.StringWriter;

/**
 * A node of a document loaded by XmlDocument, over the JDK's DOM node.
 */
public class XmlNode {
    protected Node node;

    XmlNode(Node node) {
        this.node = node;
    }

    /**
     * The text of this node and all its descendants, joined.
     */
    public String getInnerText() {
        return node.getTextContent();
    }

    public String getName() {
        return node.getNodeName();
    }

    public String getValue() {
        return node.getNodeValue();
    }

    public XmlNodeList getChildNodes() {
        return new XmlNodeList(node.getChildNodes());
    }

    /**
     * The DOM gives null for a node outside any namespace; callers get "" instead, so they never
     * need a null check.
     */
    public String getNamespaceURI() {
        String uri = node.getNamespaceURI();
        return uri != null ? uri : "";
    }

    /**
     * The markup of this node and its descendants, without an XML declaration.
     */
    public String getOuterXml() {
        try {
            StringWriter writer = new StringWriter();
            // A new transformer is built on every call; a transform failure surfaces as
            // XmlException carrying only its message.
            javax.xml.transform.Transformer transformer = TransformerFactory.newInstance().newTransformer();
            transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
            transformer.transform(new DOMSource(node), new StreamResult(writer));
            return writer.toString();
        } catch (TransformerException e) {
            throw new XmlException(e.getMessage());
        }
    }

    /**
     * Only element nodes get the XmlElementNode wrapper, so attribute access exists just for them.
     */
    static XmlNode wrap(Node node) {
        return node.getNodeType() == Node.ELEMENT_NODE ? new XmlElementNode(node) : new XmlNode(node);
    }
}
