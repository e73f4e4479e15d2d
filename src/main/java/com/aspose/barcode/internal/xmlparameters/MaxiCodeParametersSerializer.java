/*
 * Converts MaxiCodeParameters to and from XML with five children: AspectRatio, Mode, EncodeMode
 * and two structured-append numbers. Mode goes through the generic helpers parseEnumValue and
 * enumValueToName, both given the MaxiCodeMode type looked up by name. EncodeMode is written with
 * enumToString and read with MaxiCodeEncodeMode.valueOf. Reading matches names case-insensitively
 * and accepts each name except AspectRatio with or without a "maxicode" prefix.
 */
package com.aspose.barcode.internal.xmlparameters;

import com.aspose.barcode.generation.MaxiCodeEncodeMode;
import com.aspose.barcode.generation.MaxiCodeMode;
import com.aspose.barcode.generation.MaxiCodeParameters;
import com.aspose.barcode.internal.exceptions3.XmlException;
import com.aspose.barcode.internal.util.AttributeNameTable;
import com.aspose.barcode.internal.xml.XmlReader;
import com.aspose.barcode.internal.xml.XmlWriter;
import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.arrays.SystemType;

class MaxiCodeParametersSerializer extends BarcodeParametersSerializer2
{

	private final MaxiCodeParameters parameters;

	public MaxiCodeParametersSerializer(MaxiCodeParameters parameters)
	{
		this.parameters = parameters;
	}

	/**
	 * Holds only aspectratio and maxicodeencodemode and is used by readAttributes alone, so it
	 * does not limit which child elements are recognised.
	 */
	private static final AttributeNameTable keywords = new AttributeNameTable
		(
			"aspectratio",
			"maxicodeencodemode"
		);

	@Override
	public void readProperties(XmlReader reader)
	{
		MaxiCodeParameters parameters = this.parameters;
		String tagName = reader.getName();
		readAttributes(reader, parameters);
		if (reader.isEmptyElement())
		{
			return;
		}
		// node type 15 is an end element, 1 is an element
		boolean advance = true;
		// The loop ends on this element's end tag; advance is cleared whenever a child element was
		// consumed, since readElementString and skip already move past it.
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
						case "aspectratio":
							parameters.setAspectRatio(stringToFloat(reader.readElementString()));
							break;
						case "mode":
						case "maxicodemode":
							// Mode is parsed against a type found from MaxiCodeMode's Java type
							// name, the same lookup used when writing, so reading and writing
							// agree on the enum.
							parameters.setMode(parseEnumValue(SystemType.getTypeByName(MaxiCodeMode.class.getTypeName()), reader.readElementString()));
							break;
						case "encodemode":
						case "maxicodeencodemode":
							parameters.setEncodeMode(MaxiCodeEncodeMode.valueOf(reader.readElementString()));
							break;
						case "structuredappendmodebarcodeid":
						case "maxicodestructuredappendmodebarcodeid":
							// Both structured-append values are parsed with stringToInt and passed
							// on unchecked; range rules, if any, belong to the setters.
							parameters.setStructuredAppendModeBarcodeId(stringToInt(reader.readElementString()));
							break;
						case "structuredappendmodebarcodescount":
						case "maxicodestructuredappendmodebarcodescount":
							parameters.setStructuredAppendModeBarcodesCount(stringToInt(reader.readElementString()));
							break;
						default:
							reader.skip();
					}
				}
				catch (XmlException e)
				{
					// Only XmlException is caught; the child is skipped and later siblings are
					// still read.
					reader.skip();
				}
			}
		}
	}

	@Override
	public void writeProperties(XmlWriter writer)
	{
		writeNamedProperties(writer, "Aspose.BarCode.Reader.Properties.BarcodeParameters.MaxiCodeParameters");
	}

	@Override
	public void writeNamedProperties(XmlWriter writer, String tagName)
	{
		MaxiCodeParameters parameters = this.parameters;
		writer.writeStartElement(tagName);
		writer.writeElementString("AspectRatio", floatToString(parameters.getAspectRatio()));
		// Mode is written by name through the same type lookup the reader uses, while EncodeMode
		// on the next line uses enumToString.
		writer.writeElementString("Mode", enumValueToName(SystemType.getTypeByName(MaxiCodeMode.class.getTypeName()), parameters.getMode()));
		writer.writeElementString("EncodeMode", enumToString(parameters.getEncodeMode()));
		writer.writeElementString("StructuredAppendModeBarcodeId", intToString(parameters.getStructuredAppendModeBarcodeId()));
		writer.writeElementString("StructuredAppendModeBarcodesCount", intToString(parameters.getStructuredAppendModeBarcodesCount()));
		writer.writeEndElement();
	}

	private void readAttributes(XmlReader reader, MaxiCodeParameters parameters)
	{
		while (reader.moveToNextAttribute())
		{
			if("xmlns".equals(reader.getPrefix()))
			{
				continue;
			}

			// No case acts on the lookup, so attributes never set a property.
			switch (keywords.indexOf(StringUtil.toLower(reader.getLocalName())))
			{
			}
		}
		reader.moveToElement();
	}
}
