/*
 * Reads and writes CodablockParameters as an element with AspectRatio, Columns and Rows children,
 * using the shared float and int text helpers. Unlike the neighbouring serializers, child names
 * are resolved through the keywords table. The order of that table therefore decides which setter
 * each name reaches.
 */
package com.aspose.barcode.internal.xmlparameters;

import com.aspose.barcode.generation.CodablockParameters;
import com.aspose.barcode.internal.exceptions3.XmlException;
import com.aspose.barcode.internal.util.AttributeNameTable;
import com.aspose.barcode.internal.xml.XmlReader;
import com.aspose.barcode.internal.xml.XmlWriter;
import com.aspose.barcode.internal.arrays.StringUtil;

class CodablockParametersSerializer extends BarcodeParametersSerializer2
{

	private final CodablockParameters parameters;

	public CodablockParametersSerializer(CodablockParameters parameters)
	{
		this.parameters = parameters;
	}

	/**
	 * Order matters: index 0 is aspectratio, 1 is columns and 2 is rows, matching the case labels
	 * in readProperties, so inserting a name ahead of these would send values to the wrong setter.
	 */
	private static final AttributeNameTable keywords = new AttributeNameTable
		(
			"aspectratio",
			"columns",
			"rows"
		);

	@Override
	public void readProperties(XmlReader reader)
	{
		CodablockParameters parameters = this.parameters;
		String tagName = reader.getName();
		readAttributes(reader, parameters);
		if (reader.isEmptyElement())
		{
			return;
		}
		// node type 15 is an end element, 1 is an element
		boolean advance = true;
		// Trace for a Codablock element holding Rows with text 2. After readElementString the
		// reader is on the Codablock end tag. advance is false, so no extra read() runs, and the
		// end-tag test ends the loop.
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
					// A child named Columns with text 4 lower-cases to "columns", so the lookup
					// gives index 1 and setColumns receives 4; any name outside the table falls to
					// default and is skipped.
					switch (keywords.indexOf(StringUtil.toLower(reader.getName())))
					{
						case 0:
							parameters.setAspectRatio(stringToFloat(reader.readElementString()));
							break;
						case 1:
							parameters.setColumns(stringToInt(reader.readElementString()));
							break;
						case 2:
							parameters.setRows(stringToInt(reader.readElementString()));
							break;
						default:
							reader.skip();
					}
				}
				catch (XmlException e)
				{
					// Only XmlException is caught; the offending child is skipped and reading
					// continues with its siblings.
					reader.skip();
				}
			}
		}
	}

	@Override
	public void writeProperties(XmlWriter writer)
	{
		writeNamedProperties(writer, "Aspose.BarCode.Reader.Properties.BarcodeParameters.CodablockParameters");
	}

	@Override
	public void writeNamedProperties(XmlWriter writer, String tagName)
	{
		CodablockParameters parameters = this.parameters;
		// Writes the same three names the table recognises, so a written element reads back
		// through the indexed switch.
		writer.writeStartElement(tagName);
		writer.writeElementString("AspectRatio", floatToString(parameters.getAspectRatio()));
		writer.writeElementString("Columns", intToString(parameters.getColumns()));
		writer.writeElementString("Rows", intToString(parameters.getRows()));
		writer.writeEndElement();
	}

	private void readAttributes(XmlReader reader, CodablockParameters parameters)
	{
		while (reader.moveToNextAttribute())
		{
			if("xmlns".equals(reader.getPrefix()))
			{
				continue;
			}

			// The table lookup is repeated for attributes, but no case acts, so attributes are
			// ignored.
			switch (keywords.indexOf(StringUtil.toLower(reader.getLocalName())))
			{
			}
		}
		reader.moveToElement();
	}
}
