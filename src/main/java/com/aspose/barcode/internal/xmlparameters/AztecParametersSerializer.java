/*
 * Reads and writes the Aztec settings of one AztecParameters object as XML child elements.
 * readProperties first passes over the root's attributes, then walks child nodes until it reaches
 * the type-15 node that carries the root's name, sending each element by its lowercased name to a
 * setter. writeNamedProperties emits one element per setting. Several names it writes (EncodeMode,
 * ErrorLevel, SymbolMode) are the short forms that the reader accepts as aliases, so output
 * written here reads back into the same fields.
 */
package com.aspose.barcode.internal.xmlparameters;

import com.aspose.barcode.generation.AztecEncodeMode;
import com.aspose.barcode.generation.AztecParameters;
import com.aspose.barcode.generation.AztecSymbolMode;
import com.aspose.barcode.generation.ECIEncodings;
import com.aspose.barcode.internal.exceptions3.XmlException;
import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.arrays.SystemType;
import com.aspose.barcode.internal.util.AttributeNameTable;
import com.aspose.barcode.internal.xml.XmlReader;
import com.aspose.barcode.internal.xml.XmlWriter;

/**
* Serializer class for AztecParameters
*/
class AztecParametersSerializer extends BarcodeParametersSerializer2
{
	/**
	 * The instance whose setters are called while reading, so a read changes the caller's object
	 * in place.
	 */
	private final AztecParameters aztecParameters;
	private static final AttributeNameTable attributeNames = new AttributeNameTable("aspectratio", "aztecencodemode", "eciencoding", "structuredappendbarcodeid", "structuredappendbarcodescount", "structuredappendfileid", "isreaderinitialization", "layerscount", "aztecerrorlevel", "aztecsymbolmode");
	/**
	* Constructor
	*/
	public AztecParametersSerializer(final AztecParameters aztecParameters)
	{
		this.aztecParameters = aztecParameters;
	}
	/**
	* Read properties from xml using passed reader
	* Can skip not all the data in reader if something goes wrong! Needs resynchronization
	* @param reader xml reader in open element tag position
	*/
	@Override
	public void readProperties(final XmlReader reader)
	{
		final AztecParameters param = this.aztecParameters;
		// Kept so that the loop stops at this element's own type-15 node and not at one belonging
		// to a nested child.
		String rootName = reader.getName();
		skipAttributes(reader, param);
		// An empty root has no children to read; returning here leaves every setting as it was and
		// keeps the reader on the element.
		if (reader.isEmptyElement())
			return;
		boolean ok = reader.read();
		// The loop ends when read fails, at end of input, or at the type-15 node named like the
		// root. A type-15 node with any other name falls to the else branch and is read past.
		while (ok && !reader.isEof() && (reader.getNodeType() != 15 || !StringUtil.areEqual(reader.getName(), rootName)))
		{
			// In each case readElementString consumes the element and leaves the reader on the
			// next node, which is why this branch calls no read of its own.
			if (reader.getNodeType() == 1)
			{
				try
				{
					// Names are compared lowercased, so <AspectRatio> and <aspectratio> both
					// match; unknown names are skipped whole by the default case.
					switch (reader.getName().toLowerCase())
					{
						case "aspectratio":
						{
							// Text such as "1,5" becomes 1.5f because stringToFloat turns commas
							// into dots; unparsable text sets 0.0f.
							param.setAspectRatio(stringToFloat(reader.readElementString()));
							break;
						}
						// Accepts both the short name the writer emits and the prefixed one.
						// valueOf needs the exact constant name and otherwise throws
						// IllegalArgumentException, which the XmlException catch below does not
						// take.
						case "encodemode":
						case "aztecencodemode":
						{
							param.setEncodeMode(AztecEncodeMode.valueOf(reader.readElementString()));
							break;
						}
						case "eciencoding":
						{
							// Resolves the name to an int through the reflected ECIEncodings type;
							// this is the reverse of enumValueToName in the writer.
							param.setECIEncoding(parseEnumValue(SystemType.getTypeByName(ECIEncodings.class.getName()), reader.readElementString()));
							break;
						}
						case "structuredappendbarcodeid":
						{
							param.setStructuredAppendBarcodeId(stringToInt(reader.readElementString()));
							break;
						}
						case "structuredappendbarcodescount":
						{
							param.setStructuredAppendBarcodesCount(stringToInt(reader.readElementString()));
							break;
						}
						case "structuredappendfileid":
						{
							param.setStructuredAppendFileId(reader.readElementString());
							break;
						}
						case "isreaderinitialization":
						{
							param.setReaderInitialization(stringToBoolean(reader.readElementString()));
							break;
						}
						case "layerscount":
						{
							param.setLayersCount(stringToInt(reader.readElementString()));
							break;
						}
						case "errorlevel":
						case "aztecerrorlevel":
						{
							param.setErrorLevel(stringToInt(reader.readElementString()));
							break;
						}
						case "symbolmode":
						case "aztecsymbolmode":
						{
							param.setSymbolMode(AztecSymbolMode.valueOf(reader.readElementString()));
							break;
						}
						default:
						{
							reader.skip();
							break;
						}
					}
				}
				catch (XmlException e)
				{
					// An XmlException drops only the element being read, and the loop goes on with
					// the following node.
					reader.skip();
				}
			}
			else
				ok = reader.read();
		}
	}
	/**
	* Write object properties inside opened xml tag
	*/
	@Override
	public void writeProperties(final XmlWriter writer)
	{
		// Uses a fixed dotted root name. Callers that nest this object under their own element use
		// writeNamedProperties instead.
		writeNamedProperties(writer, "Aspose.BarCode.Reader.Properties.BarcodeParameters.AztecParameters");
	}
	/**
	* Write object properties inside singular xml tag with specified name
	*/
	@Override
	public void writeNamedProperties(final XmlWriter writer, final String name)
	{
		final AztecParameters param = this.aztecParameters;
		writer.writeStartElement(name);
		writer.writeElementString("AspectRatio", floatToString(param.getAspectRatio()));
		writer.writeElementString("ErrorLevel", intToString(param.getErrorLevel()));
		// This is read back with AztecSymbolMode.valueOf, so the text must equal a constant name.
		writer.writeElementString("SymbolMode", param.getSymbolMode().toString());
		writer.writeElementString("EncodeMode", enumToString(param.getEncodeMode()));
		// An ECI value that has no name in ECIEncodings is written as its decimal number.
		writer.writeElementString("ECIEncoding", enumValueToName(SystemType.getTypeByName(ECIEncodings.class.getName()), param.getECIEncoding()));
		writer.writeElementString("StructuredAppendBarcodeId", intToString(param.getStructuredAppendBarcodeId()));
		writer.writeElementString("StructuredAppendBarcodesCount", intToString(param.getStructuredAppendBarcodesCount()));
		writer.writeElementString("StructuredAppendFileId", param.getStructuredAppendFileId());
		writer.writeElementString("LayersCount", intToString(param.getLayersCount()));
		writer.writeElementString("IsReaderInitialization", booleanToString(param.isReaderInitialization()));
		writer.writeEndElement();
	}

	/**
	* Skips the attributes of the current tag and moves the reader back to the element
	*/
	private void skipAttributes(final XmlReader reader, final AztecParameters param)
	{
		// Each attribute is visited and none changes param; those with the xmlns prefix are passed
		// over before the name lookup.
		while (reader.moveToNextAttribute())
		{
			String attrName = reader.getPrefix();
			if ("xmlns".equals(attrName))
				continue;
			switch (attributeNames.indexOf(StringUtil.toLower(reader.getLocalName())))
			{
				default:
					break;
			}
		}
		// Moves the reader from the last attribute back to the element node, where isEmptyElement
		// and read in readProperties expect it to be.
		reader.moveToElement();
	}
}
