package com.aspose.barcode.internal.xml;

import org.w3c.dom.Node;

/**
 * An attribute of a document loaded by XmlDocument, over the JDK's DOM attribute node.
 */
public class XmlAttributeNode extends XmlNode
{
    XmlAttributeNode(Node node)
    {
        super(node);
    }

	public String getName()
	{
		// For an attribute the DOM gives the qualified name, prefix included when there is one.
		return node.getNodeName();
	}

	public String getValue()
	{
		return node.getNodeValue();
	}
}
