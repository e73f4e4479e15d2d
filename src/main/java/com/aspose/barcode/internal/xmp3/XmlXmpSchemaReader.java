/*
 * Turns the attributes of the first x:xmpmeta element into an XmpMeta, taking x:xmptk as the
 * toolkit and storing every other attribute under its full name. readSchema assumes hasSchema
 * returned true, since it reads item(0) without a check.
 */
package com.aspose.barcode.internal.xmp3;

import com.aspose.barcode.internal.xml.XmlAttributeNode;
import com.aspose.barcode.internal.xml.XmlDocument;
import com.aspose.barcode.internal.xml.XmlElementNode;
import com.aspose.barcode.internal.xmp6.XmpMeta;

/**
 * Reads the x:xmpmeta element: x:xmptk is the toolkit, other attributes are kept as they are.
 */
class XmlXmpSchemaReader extends XmpXmlReaderBase implements XmpSchemaReader
{
	@Override
	public final boolean hasSchema(XmlDocument document)
	{
		return document.getElementsByTagName("x:xmpmeta").getCount() != 0;
	}

	@Override
	public final XmpMeta readSchema(XmlDocument document)
	{
		// When several x:xmpmeta elements exist, only the first is read.
		XmlElementNode element = (XmlElementNode)document.getElementsByTagName("x:xmpmeta").item(0);
		XmpMeta meta = new XmpMeta();
		for (XmlAttributeNode attribute : element.getAttributes())
		{
			if ("x:xmptk".equals(attribute.getName()))
			{
				meta.setToolkit(attribute.getValue());
			}
			else
			{
				meta.put(attribute.getName(), attribute.getValue());
			}
		}
		return meta;
	}
}
