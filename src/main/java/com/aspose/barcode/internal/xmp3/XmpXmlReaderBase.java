package com.aspose.barcode.internal.xmp3;

import com.aspose.barcode.internal.xml.XmlElementNode;
import com.aspose.barcode.internal.xml.XmlNode;

/// <summary>
/// Base of the readers that take one part of an XMP packet from its loaded XML document.
/// </summary>
abstract class XmpXmlReaderBase
{
	/// <summary>
	/// Reads name="value" or name='value' from the text of an xpacket processing instruction;
	/// null when the node is no such instruction or the name is absent.
	/// </summary>
	protected static String getPacketValue(XmlNode node, String name)
	{
		// An element named xpacket does not count; only non-element nodes with that name are read.
		if (node == null || node instanceof XmlElementNode || !"xpacket".equals(node.getName()))
		{
			return null;
		}
		// name goes into the pattern as is, so it should hold only word characters. \b keeps "id"
		// from matching inside "myid", and \1 makes the closing quote match the opening one.
		java.util.regex.Matcher m = java.util.regex.Pattern.compile("\\b" + name + "\\s*=\\s*(['\"])(.*?)\\1").matcher(node.getValue() == null ? "" : node.getValue());
		return m.find() ? m.group(2) : null;
	}
}
