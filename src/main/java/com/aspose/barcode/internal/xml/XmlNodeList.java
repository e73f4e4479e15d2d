/*
 * Snapshot of a DOM NodeList. Each node is wrapped once by XmlNode.wrap in the constructor, so
 * element nodes come back as XmlElementNode.
 */
package com.aspose.barcode.internal.xml;

import org.w3c.dom.NodeList;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Nodes found in a document, in document order.
 */
public class XmlNodeList {
    private final List<XmlNode> nodes = new ArrayList<XmlNode>();

    XmlNodeList(NodeList list) {
        for (int i = 0; i < list.getLength(); i++) {
            nodes.add(XmlNode.wrap(list.item(i)));
        }
    }

    public int getCount() {
        return nodes.size();
    }

    public XmlNode item(int index) {
        // An index out of range returns null instead of throwing.
        return index >= 0 && index < nodes.size() ? nodes.get(index) : null;
    }

    public Iterator<XmlNode> getIterator() {
        return nodes.iterator();
    }
}
