/*
 * Maps an AustralianPostParameters object to and from an XML element with two children: the
 * encoding table and the short bar height. writeNamedProperties writes EncodingTable from the
 * enum's toString and hands ShortBarHeight to UnitSerializer. readProperties expects the reader on
 * the element's start tag. It walks that element's children, matches their names
 * case-insensitively and stores each value in the same parameters object the serializer was built
 * with. Reading stops at the matching end tag or at end of input.
 */
package com.aspose.barcode.internal.xmlparameters;

import com.aspose.barcode.barcoderecognition.CustomerInformationInterpretingType;
import com.aspose.barcode.generation.AustralianPostParameters;
import com.aspose.barcode.internal.exceptions3.XmlException;
import com.aspose.barcode.internal.util.AttributeNameTable;
import com.aspose.barcode.internal.xml.XmlReader;
import com.aspose.barcode.internal.xml.XmlWriter;
import com.aspose.barcode.internal.arrays.StringUtil;

class AustralianPostParametersSerializer extends BarcodeParametersSerializer2
{

	/**
	 * Both read into and written from; readProperties changes this instance in place rather than
	 * building a new one.
	 */
	private final AustralianPostParameters parameters;

	public AustralianPostParametersSerializer(AustralianPostParameters parameters)
	{
		this.parameters = parameters;
	}

	/**
	 * Lower-case attribute names looked up only by readAttributes; child elements are matched by
	 * the string switch in readProperties, so this table does not decide which setter runs.
	 */
	private static final AttributeNameTable keywords = new AttributeNameTable
		(
			"australianpostencodingtable",
			"australianpostshortbarheight"
		);

	@Override
	public void readProperties(XmlReader reader)
	{
		AustralianPostParameters parameters = this.parameters;
		// Captured before the attributes are visited so the loop below can recognise this
		// element's own end tag.
		String tagName = reader.getName();
		readAttributes(reader, parameters);
		if (reader.isEmptyElement())
		{
			return;
		}
		// node type 15 is an end element, 1 is an element
		boolean advance = true;
		// When advance is false the reader already sits on the next node, and calling read() would
		// step over it. For example, after readElementString on EncodingTable the reader may
		// already be on this element's end tag, which must still be tested.
		while ((!advance || reader.read())
			&& !reader.isEof()
			&& (reader.getNodeType() != 15
				|| !StringUtil.areEqual(reader.getName(), tagName)))
		{
			// Reading or skipping an element already moves the reader to the node after it; the
			// nested unit serializer stops on the child's end tag.
			advance = reader.getNodeType() != 1;
			if (reader.getNodeType() == 1)
			{
				try
				{
					switch (reader.getName().toLowerCase())
					{
						case "encodingtable":
						case "australianpostencodingtable":
							parameters.setEncodingTable(CustomerInformationInterpretingType.valueOf(reader.readElementString()));
							break;
						case "shortbarheight":
						case "australianpostshortbarheight":
							(new UnitSerializer(parameters.getShortBarHeight())).readProperties(reader);
							// The nested UnitSerializer leaves the reader on the ShortBarHeight
							// end tag, so a read() is needed to move past it.
							advance = true;
							break;
						default:
							reader.skip();
					}
				}
				catch (XmlException e)
				{
					// Only XmlException is caught: the current child is skipped and later siblings
					// are still read, while other exceptions reach the caller.
					reader.skip();
				}
			}
		}
	}

	@Override
	public void writeProperties(XmlWriter writer)
	{
		writeNamedProperties(writer, "Aspose.BarCode.Reader.Properties.BarcodeParameters.AustralianPostParameters");
	}

	@Override
	public void writeNamedProperties(XmlWriter writer, String tagName)
	{
		AustralianPostParameters parameters = this.parameters;
		writer.writeStartElement(tagName);
		writer.writeElementString("EncodingTable", parameters.getEncodingTable().toString());
		(new UnitSerializer(parameters.getShortBarHeight())).writeNamedProperties(writer, "ShortBarHeight");
		writer.writeEndElement();
	}

	private void readAttributes(XmlReader reader, AustralianPostParameters parameters)
	{
		while (reader.moveToNextAttribute())
		{
			if("xmlns".equals(reader.getPrefix()))
			{
				continue;
			}

			// Every attribute is looked up, but no case acts on the result, so attributes never
			// change a property.
			switch (keywords.indexOf(StringUtil.toLower(reader.getLocalName())))
			{
			}
		}
		// Returns the reader from the last attribute to the element node, so isEmptyElement and
		// the child loop see the element itself.
		reader.moveToElement();
	}
}
