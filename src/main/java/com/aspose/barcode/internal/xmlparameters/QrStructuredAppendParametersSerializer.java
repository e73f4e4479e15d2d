/*
 * Serializes QrStructuredAppendParameters, that is its ParityByte, SequenceIndicator and
 * TotalCount values, to an XML element and reads them back. readProperties lower-cases child names
 * and dispatches with a string switch. writeNamedProperties emits the three children in that order
 * with byteToString and intToString, the counterparts of the parsers used when reading. Unlike the
 * other serializers here, this class is public and has no attribute-name table.
 */
package com.aspose.barcode.internal.xmlparameters;

import com.aspose.barcode.generation.QrStructuredAppendParameters;
import com.aspose.barcode.internal.exceptions3.XmlException;
import com.aspose.barcode.internal.xml.XmlReader;
import com.aspose.barcode.internal.xml.XmlWriter;

public class QrStructuredAppendParametersSerializer extends BarcodeParametersSerializer2
{

	private final QrStructuredAppendParameters parameters;

	public QrStructuredAppendParametersSerializer(QrStructuredAppendParameters parameters)
	{
		this.parameters = parameters;
	}

	@Override
	public void readProperties(XmlReader reader)
	{
		QrStructuredAppendParameters parameters = this.parameters;
		String tagName = reader.getName();
		readAttributes(reader, parameters);
		if (reader.isEmptyElement())
		{
			return;
		}
		// node type 15 is an end element, 1 is an element
		boolean advance = true;
		// Example: a QrStructuredAppend element holding TotalCount with text 3 sets the total
		// count to 3; the reader then rests on the QrStructuredAppend end tag, and the exact-name
		// comparison ends the loop.
		while ((!advance || reader.read())
			&& !reader.isEof()
			&& (reader.getNodeType() != 15
				|| !reader.getName().equals(tagName)))
		{
			// Reading or skipping an element already moves the reader to the node after it.
			advance = reader.getNodeType() != 1;
			if (reader.getNodeType() == 1)
			{
				try
				{
					switch (reader.getName().toLowerCase())
					{
						case "paritybyte":
							// ParityByte is parsed with stringToByte and written with
							// byteToString, so it is handled as a byte in both directions.
							parameters.setParityByte(stringToByte(reader.readElementString()));
							break;
						case "sequenceindicator":
							parameters.setSequenceIndicator(stringToInt(reader.readElementString()));
							break;
						case "totalcount":
							parameters.setTotalCount(stringToInt(reader.readElementString()));
							break;
						default:
							reader.skip();
					}
				}
				catch (XmlException e)
				{
					// Only XmlException is caught; the child is skipped and reading continues.
					reader.skip();
				}
			}
		}
	}

	@Override
	public void writeProperties(XmlWriter writer)
	{
		// Default tag for writing this group on its own; a parent serializer would pass its own
		// tag to writeNamedProperties instead.
		writeNamedProperties(writer, "Aspose.BarCode.Reader.Properties.BarcodeParameters.QrParameters.QrStructuredAppend");
	}

	@Override
	public void writeNamedProperties(XmlWriter writer, String tagName)
	{
		QrStructuredAppendParameters parameters = this.parameters;
		writer.writeStartElement(tagName);
		writer.writeElementString("ParityByte", byteToString(parameters.getParityByte()));
		writer.writeElementString("SequenceIndicator", intToString(parameters.getSequenceIndicator()));
		writer.writeElementString("TotalCount", intToString(parameters.getTotalCount()));
		writer.writeEndElement();
	}

	private void readAttributes(XmlReader reader, QrStructuredAppendParameters parameters)
	{
		while (reader.moveToNextAttribute())
		{
			if(reader.getPrefix().equals("xmlns"))
			{
				continue;
			}

			// Names are lower-cased directly because there is no keyword table, but the empty
			// switch means no attribute sets a value.
			String attrName = reader.getLocalName().toLowerCase();
			switch (attrName)
			{
			}
		}
		// Returns the reader from the attributes to the element before isEmptyElement is tested.
		reader.moveToElement();
	}
}
