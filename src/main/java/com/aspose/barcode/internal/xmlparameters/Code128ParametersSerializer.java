/*
 * Round-trips Code128Parameters through an element holding one child, EncodeMode. Writing uses the
 * enum's toString, and reading passes the text to Code128EncodeMode.valueOf, so the written text
 * must be a constant name for a round trip to work. Child names are compared in lower case, and
 * both "EncodeMode" and "Code128EncodeMode" are accepted.
 */
package com.aspose.barcode.internal.xmlparameters;

import com.aspose.barcode.generation.Code128EncodeMode;
import com.aspose.barcode.generation.Code128Parameters;
import com.aspose.barcode.internal.exceptions3.XmlException;
import com.aspose.barcode.internal.util.AttributeNameTable;
import com.aspose.barcode.internal.xml.XmlReader;
import com.aspose.barcode.internal.xml.XmlWriter;
import com.aspose.barcode.internal.arrays.StringUtil;

class Code128ParametersSerializer extends BarcodeParametersSerializer2
{

	private final Code128Parameters parameters;

	public Code128ParametersSerializer(Code128Parameters parameters)
	{
		this.parameters = parameters;
	}

	/**
	 * Attribute names only; readAttributes looks them up but acts on none, so the encode mode
	 * never comes from an attribute.
	 */
	private static final AttributeNameTable keywords = new AttributeNameTable
		(
			"code128encodemode"
		);

	@Override
	public void readProperties(XmlReader reader)
	{
		Code128Parameters parameters = this.parameters;
		String tagName = reader.getName();
		readAttributes(reader, parameters);
		if (reader.isEmptyElement())
		{
			return;
		}
		// node type 15 is an end element, 1 is an element
		boolean advance = true;
		// Stops on this element's end tag or end of input; advance stays false after a child is
		// read or skipped, because the reader is already past it.
		while ((!advance || reader.read())
			&& !reader.isEof()
			&& (reader.getNodeType() != 15
				|| !StringUtil.areEqual(reader.getName(), tagName)))
		{
			// Reading or skipping an element already moves the reader to the node after it.
			advance = reader.getNodeType() != 1;
			if (reader.getNodeType() == 1)
			{
				try
				{
					switch (reader.getName().toLowerCase())
					{
						// Both the short and the prefixed form reach the same setter;
						// writeNamedProperties emits the short form.
						case "encodemode":
						case "code128encodemode":
							parameters.setEncodeMode(Code128EncodeMode.valueOf(reader.readElementString()));
							break;
						default:
							reader.skip();
					}
				}
				catch (XmlException e)
				{
					// Only XmlException is caught; the child is skipped and any other exception
					// reaches the caller.
					reader.skip();
				}
			}
		}
	}

	@Override
	public void writeProperties(XmlWriter writer)
	{
		writeNamedProperties(writer, "Aspose.BarCode.Reader.Properties.BarcodeParameters.Code128Parameters");
	}

	@Override
	public void writeNamedProperties(XmlWriter writer, String tagName)
	{
		Code128Parameters parameters = this.parameters;
		writer.writeStartElement(tagName);
		writer.writeElementString("EncodeMode", parameters.getEncodeMode().toString());
		writer.writeEndElement();
	}

	private void readAttributes(XmlReader reader, Code128Parameters parameters)
	{
		while (reader.moveToNextAttribute())
		{
			if("xmlns".equals(reader.getPrefix()))
			{
				continue;
			}

			switch (keywords.indexOf(StringUtil.toLower(reader.getLocalName())))
			{
			}
		}
		// Leaves the attributes so the element's own isEmptyElement and children are examined
		// next.
		reader.moveToElement();
	}
}
