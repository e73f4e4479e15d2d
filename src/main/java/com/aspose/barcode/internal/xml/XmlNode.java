package com.aspose.barcode.internal.xml;

import org.w3c.dom.Node;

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
}
