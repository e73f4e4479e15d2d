/*
 * Element wrapper whose getAttributes wraps each entry of the DOM attribute map as an
 * XmlAttributeNode, in the map's order.
 */
package com.aspose.barcode.internal.xml;

import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

import java.util.ArrayList;
import java.util.List;

/**
 * An element of a document loaded by XmlDocument, over the JDK's DOM element.
 */
public class XmlElementNode extends XmlNode
{
    XmlElementNode(Node node)
    {
        super(node);
    }

    public boolean hasAttributes()
    {
        return node.hasAttributes();
    }

    public List<XmlAttributeNode> getAttributes()
    {
        NamedNodeMap map = node.getAttributes();
        // A new list is built on each call, so adding to or removing from it does not change the
        // element.
        List<XmlAttributeNode> result = new ArrayList<XmlAttributeNode>();
        for (int i = 0; i < map.getLength(); i++)
            result.add(new XmlAttributeNode(map.item(i)));
        return result;
    }
}
