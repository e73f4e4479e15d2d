package com.aspose.barcode.internal.xmlparameters;

import com.aspose.barcode.generation.PatchCodeParameters;
import com.aspose.barcode.generation.PatchFormat;
import com.aspose.barcode.internal.exceptions3.XmlException;
import com.aspose.barcode.internal.xml.XmlReader;
import com.aspose.barcode.internal.xml.XmlWriter;

/**
* Serializer class for PatchCodeParameters
*/
class PatchCodeParametersSerializer extends BarcodeParametersSerializer2
{
	private final PatchCodeParameters patchCodeParameters;
	/**
	* Constructor
	*/
	public PatchCodeParametersSerializer(final PatchCodeParameters patchCodeParameters)
	{
		this.patchCodeParameters = patchCodeParameters;
	}
	/**
	* Read properties from xml using passed reader
	* Can skip not all the data in reader if something goes wrong! Needs resynchronization
	* @param reader xml reader in open element tag position
	*/
	@Override
	public void readProperties(final XmlReader reader)
	{
		final PatchCodeParameters param = this.patchCodeParameters;
		String rootName = reader.getName();
		skipAttributes(reader, param);
		if (reader.isEmptyElement())
			return;
		// Ends at this element's own end tag (type 15); the name check is exact and
		// case-sensitive.
		boolean ok = reader.read();
		while (ok && !reader.isEof() && (reader.getNodeType() != 15 || !reader.getName().equals(rootName)))
		{
			if (reader.getNodeType() == 1)
			{
				try
				{
					// Names are matched in lower case, so element names are case-insensitive here.
					switch (reader.getName().toLowerCase())
					{
						case "extrabarcodetext":
						{
							param.setExtraBarcodeText(reader.readElementString());
							break;
						}
						// Both spellings are accepted; writeNamedProperties writes "Format".
						case "patchformat":
						case "format":
						{
							param.setFormat(PatchFormat.valueOf(reader.readElementString()));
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
		writeNamedProperties(writer, "Aspose.BarCode.Reader.Properties.BarcodeParameters.PatchCodeParameters");
	}
	/**
	* Write object properties inside singular xml tag with specified name
	*/
	@Override
	public void writeNamedProperties(final XmlWriter writer, final String name)
	{
		final PatchCodeParameters param = this.patchCodeParameters;
		writer.writeStartElement(name);
		writer.writeElementString("ExtraBarcodeText", param.getExtraBarcodeText());
		writer.writeElementString("Format", enumToString(param.getFormat()));
		writer.writeEndElement();
	}
	private void skipAttributes(final XmlReader reader, final PatchCodeParameters param)
	{
		while (reader.moveToNextAttribute())
		{
			// Unlike the other serializers this calls equals on the prefix itself, so a null
			// prefix would throw.
			if (reader.getPrefix().equals("xmlns"))
				continue;
			String s = reader.getLocalName();
			switch (s.toLowerCase())
			{
				default:
					break;
			}
		}
		reader.moveToElement();
	}
}
