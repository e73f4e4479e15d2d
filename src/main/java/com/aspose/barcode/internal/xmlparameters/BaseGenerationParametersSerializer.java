/*
 * Reads and writes a BaseGenerationParameters object as XML. Plain settings are handled here, and
 * nested groups are handed to other serializers. Each child element name is lowercased and looked
 * up in attributeNames, and its position picks the switch case. Scalars are read with
 * readElementString. For barcode, border, both captions and the image height and width, a child
 * serializer reads into the object the getter returns. writeNamedProperties writes the same groups
 * under element names that lowercase to the table entries, so its output reads back.
 */
package com.aspose.barcode.internal.xmlparameters;

import com.aspose.barcode.generation.AutoSizeMode;
import com.aspose.barcode.generation.BaseGenerationParameters;
import com.aspose.barcode.internal.drawing3.ArgbColor;
import com.aspose.barcode.internal.exceptions3.XmlException;
import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.util.AttributeNameTable;
import com.aspose.barcode.internal.xml.XmlReader;
import com.aspose.barcode.internal.xml.XmlWriter;

/**
* Serializer class for BaseGenerationParameters
*/
class BaseGenerationParametersSerializer extends BarcodeParametersSerializer2
{
	private final BaseGenerationParameters baseParameters;
	/**
	 * The position in this table is the case number in readProperties: backcolor is 0 and
	 * useantialias is 10. Inserting a name shifts every later case.
	 */
	private static final AttributeNameTable attributeNames = new AttributeNameTable("backcolor", "barcode", "border", "captionabove", "captionbelow", "resolution", "rotationangle", "autosizemode", "imageheight", "imagewidth", "useantialias");
	/**
	* Constructor
	*/
	public BaseGenerationParametersSerializer(final BaseGenerationParameters baseParam)
	{
		this.baseParameters = baseParam;
	}
	/**
	* Read properties from xml using passed reader
	* Can skip not all the data in reader if something goes wrong! Needs resynchronization
	* @param reader xml reader in open element tag position
	*/
	@Override
	public void readProperties(final XmlReader reader)
	{
		final BaseGenerationParameters param = this.baseParameters;
		// Kept so that the loop stops at this element's type-15 node and not at the end of a
		// nested group.
		String rootName = reader.getName();
		skipAttributes(reader, param);
		if (reader.isEmptyElement())
			return;
		boolean ok = reader.read();
		while (ok && !reader.isEof() && (reader.getNodeType() != 15 || !StringUtil.areEqual(reader.getName(), rootName)))
		{
			if (reader.getNodeType() == 1)
			{
				try
				{
					// A name that is not in the table matches no case and is skipped whole.
					switch (attributeNames.indexOf(StringUtil.toLower(reader.getName())))
					{
						case 0:
						{
							// Empty text becomes the empty color before it is converted to an AWT
							// color.
							param.setBackColor(stringToColor(reader.readElementString()).toAwtColor());
							break;
						}
						case 1:
						{
							// Nested elements are handed to child serializers, which read into the
							// existing sub-objects and stop on their end tags.
							new BarcodeParametersSerializer(param.getBarcode()).readProperties(reader);
							// Moves off the node where the child serializer stopped. An empty
							// child such as <Border/> comes back still on its own element, and
							// without this read the loop would dispatch it again and never end.
							ok = reader.read();
							break;
						}
						case 2:
						{
							new BorderParametersSerializer(param.getBorder()).readProperties(reader);
							ok = reader.read();
							break;
						}
						case 3:
						{
							new CaptionParametersSerializer(param.getCaptionAbove()).readProperties(reader);
							ok = reader.read();
							break;
						}
						case 4:
						{
							new CaptionParametersSerializer(param.getCaptionBelow()).readProperties(reader);
							ok = reader.read();
							break;
						}
						case 5:
						{
							// Accepts commas as decimal separators; unparsable text sets 0.0f.
							param.setResolution(stringToFloat(reader.readElementString()));
							break;
						}
						case 6:
						{
							param.setRotationAngle(stringToFloat(reader.readElementString()));
							break;
						}
						case 7:
						{
							// The text must match a constant name exactly; otherwise valueOf
							// throws IllegalArgumentException, which the XmlException catch does
							// not take.
							param.setAutoSizeMode(AutoSizeMode.valueOf(reader.readElementString()));
							break;
						}
						case 8:
						{
							new UnitSerializer(param.getImageHeight()).readProperties(reader);
							ok = reader.read();
							break;
						}
						case 9:
						{
							new UnitSerializer(param.getImageWidth()).readProperties(reader);
							ok = reader.read();
							break;
						}
						case 10:
						{
							param.setUseAntiAlias(stringToBoolean(reader.readElementString()));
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
					// Only the element being read is dropped; the loop goes on from the following
					// node.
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
		writeNamedProperties(writer, "Aspose.BarCode.Generator.Properties");
	}
	/**
	* Write object properties inside singular xml tag with specified name
	*/
	@Override
	public void writeNamedProperties(final XmlWriter writer, final String name)
	{
		final BaseGenerationParameters param = this.baseParameters;
		writer.writeStartElement(name);
		// Written through the RGB int as a color name that stringToColor parses on read.
		writer.writeElementString("BackColor", colorToString(ArgbColor.fromArgb(param.getBackColor().getRGB())));
		// "Barcode", "Border", "CaptionAbove" and the other group names lowercase to the table
		// entries that readProperties dispatches on.
		new BarcodeParametersSerializer(param.getBarcode()).writeNamedProperties(writer, "Barcode");
		new BorderParametersSerializer(param.getBorder()).writeNamedProperties(writer, "Border");
		new CaptionParametersSerializer(param.getCaptionAbove()).writeNamedProperties(writer, "CaptionAbove");
		new CaptionParametersSerializer(param.getCaptionBelow()).writeNamedProperties(writer, "CaptionBelow");
		writer.writeElementString("Resolution", floatToString(param.getResolution()));
		writer.writeElementString("RotationAngle", floatToString(param.getRotationAngle()));
		writer.writeElementString("AutoSizeMode", param.getAutoSizeMode().name());
		new UnitSerializer(param.getImageHeight()).writeNamedProperties(writer, "ImageHeight");
		new UnitSerializer(param.getImageWidth()).writeNamedProperties(writer, "ImageWidth");
		writer.writeElementString("UseAntiAlias", booleanToString(param.getUseAntiAlias()));
		writer.writeEndElement();
	}
	private void skipAttributes(final XmlReader reader, final BaseGenerationParameters param)
	{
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
		// Moves back from the attributes to the element node that readProperties continues from.
		reader.moveToElement();
	}
}
