/*
 * Reads and writes one CaptionParameters object as XML. Alignment, text, color and the two flags
 * are plain elements, while font and padding go through the FontUnit and Padding serializers.
 * readProperties picks a case from the position of each lowercased child name in attributeNames
 * and stops at the type-15 node named like the root. writeNamedProperties uses names that
 * lowercase to the same entries, so a written caption reads back into the same fields.
 */
package com.aspose.barcode.internal.xmlparameters;

import com.aspose.barcode.generation.CaptionParameters;
import com.aspose.barcode.generation.TextAlignment;
import com.aspose.barcode.internal.drawing3.ArgbColor;
import com.aspose.barcode.internal.exceptions3.XmlException;
import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.util.AttributeNameTable;
import com.aspose.barcode.internal.xml.XmlReader;
import com.aspose.barcode.internal.xml.XmlWriter;

/**
* Serializer class for CaptionParameters
*/
class CaptionParametersSerializer extends BarcodeParametersSerializer2
{
	private final CaptionParameters captionParameters;
	/**
	 * The position in this table is the case number in readProperties, from alignment at 0 to
	 * nowrap at 6; reordering it remaps the cases.
	 */
	private static final AttributeNameTable attributeNames = new AttributeNameTable("alignment", "font", "padding", "text", "textcolor", "visible", "nowrap");
	/**
	* Constructor
	*/
	public CaptionParametersSerializer(final CaptionParameters captionParam)
	{
		this.captionParameters = captionParam;
	}
	/**
	* Read properties from xml using passed reader
	* Can skip not all the data in reader if something goes wrong! Needs resynchronization
	* @param reader xml reader in open element tag position
	*/
	@Override
	public void readProperties(final XmlReader reader)
	{
		final CaptionParameters param = this.captionParameters;
		// Kept so that the nested Font or Padding element cannot end the loop early.
		String rootName = reader.getName();
		skipAttributes(reader, param);
		// An empty caption element leaves every setting unchanged.
		if (reader.isEmptyElement())
			return;
		boolean ok = reader.read();
		while (ok && !reader.isEof() && (reader.getNodeType() != 15 || !StringUtil.areEqual(reader.getName(), rootName)))
		{
			if (reader.getNodeType() == 1)
			{
				try
				{
					switch (attributeNames.indexOf(StringUtil.toLower(reader.getName())))
					{
						case 0:
						{
							// valueOf needs the exact constant name and throws
							// IllegalArgumentException, which is not caught here, for any other
							// text.
							param.setAlignment(TextAlignment.valueOf(reader.readElementString()));
							break;
						}
						case 1:
						{
							new FontUnitSerializer(param.getFont()).readProperties(reader);
							// Steps off the node where the font serializer stopped; for an empty
							// <Font/> this keeps the loop from reading the same element again.
							ok = reader.read();
							break;
						}
						case 2:
						{
							new PaddingSerializer(param.getPadding()).readProperties(reader);
							ok = reader.read();
							break;
						}
						case 3:
						{
							param.setText(reader.readElementString());
							break;
						}
						case 4:
						{
							// Missing text gives the empty color and not a parse error.
							param.setTextColor(stringToColor(reader.readElementString()).toAwtColor());
							break;
						}
						case 5:
						{
							param.setVisible(stringToBoolean(reader.readElementString()));
							break;
						}
						case 6:
						{
							param.setNoWrap(stringToBoolean(reader.readElementString()));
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
					// An XmlException discards just this element and reading continues.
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
		// The default root uses a fixed dotted name; nested use goes through writeNamedProperties
		// with the parent's chosen name.
		writeNamedProperties(writer, "Aspose.BarCode.Reader.Properties.CaptionParameters");
	}
	/**
	* Write object properties inside singular xml tag with specified name
	*/
	@Override
	public void writeNamedProperties(final XmlWriter writer, final String name)
	{
		final CaptionParameters param = this.captionParameters;
		writer.writeStartElement(name);
		writer.writeElementString("Alignment", param.getAlignment().name());
		new FontUnitSerializer(param.getFont()).writeNamedProperties(writer, "Font");
		new PaddingSerializer(param.getPadding()).writeNamedProperties(writer, "Padding");
		writer.writeElementString("Text", param.getText());
		// Written as a color name from the RGB int; stringToColor reverses it on read.
		writer.writeElementString("TextColor", colorToString(ArgbColor.fromArgb(param.getTextColor().getRGB())));
		writer.writeElementString("Visible", booleanToString(param.getVisible()));
		writer.writeElementString("NoWrap", booleanToString(param.getNoWrap()));
		writer.writeEndElement();
	}
	private void skipAttributes(final XmlReader reader, final CaptionParameters param)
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
		// Moves back to the element so that the emptiness check and read start from it.
		reader.moveToElement();
	}
}
