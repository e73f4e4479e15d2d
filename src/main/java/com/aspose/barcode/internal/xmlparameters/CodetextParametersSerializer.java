/*
 * Reads and writes a CodetextParameters object as XML: alignment, color, font mode, location, 2D
 * display text and the no-wrap flag as plain elements, with font and spacing handed to the
 * FontUnit and Unit serializers. readProperties lowercases each child element name, finds its
 * position in attributeNames and runs the matching setter, stopping at the type-15 node named like
 * the root. writeNamedProperties writes names that lowercase to the same table entries, so the
 * output reads back into the same fields.
 */
package com.aspose.barcode.internal.xmlparameters;

import com.aspose.barcode.generation.CodeLocation;
import com.aspose.barcode.generation.CodetextParameters;
import com.aspose.barcode.generation.FontMode;
import com.aspose.barcode.generation.TextAlignment;
import com.aspose.barcode.internal.drawing3.ArgbColor;
import com.aspose.barcode.internal.exceptions3.XmlException;
import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.util.AttributeNameTable;
import com.aspose.barcode.internal.xml.XmlReader;
import com.aspose.barcode.internal.xml.XmlWriter;

/**
* Serializer class for CodetextParameters
*/
class CodetextParametersSerializer extends BarcodeParametersSerializer2
{
	private final CodetextParameters codetextParameters;
	/**
	 * The position in this table is the case number: alignment 0, color 1, font 2, fontmode 3,
	 * location 4, space 5, twoddisplaytext 6, nowrap 7. Both the table and the switch must change
	 * together.
	 */
	private static final AttributeNameTable attributeNames = new AttributeNameTable("alignment", "color", "font", "fontmode", "location", "space", "twoddisplaytext", "nowrap");
	/**
	* Constructor
	*/
	public CodetextParametersSerializer(final CodetextParameters codetextParam)
	{
		this.codetextParameters = codetextParam;
	}
	/**
	* Read properties from xml using passed reader
	* Can skip not all the data in reader if smth going wrong! Needs resinchronisation
	* @param reader xml reader in open element tag position
	*/
	@Override
	public void readProperties(final XmlReader reader)
	{
		final CodetextParameters param = this.codetextParameters;
		String rootElem = reader.getName();
		skipAttributes(reader, param);
		if (reader.isEmptyElement())
			return;
		boolean ok = reader.read();
		// A type-15 node with another name, such as the end of a nested Font, goes to the else
		// branch and is read past.
		while (ok && !reader.isEof() && (reader.getNodeType() != 15 || !StringUtil.areEqual(reader.getName(), rootElem)))
		{
			if (reader.getNodeType() == 1)
			{
				try
				{
					// Unknown names give an index that matches no case, so the default case skips
					// the element.
					switch (attributeNames.indexOf(StringUtil.toLower(reader.getName())))
					{
						case 0:
						{
							param.setAlignment(TextAlignment.valueOf(reader.readElementString()));
							break;
						}
						case 1:
						{
							// Empty text gives the empty color, which is then converted to an AWT
							// color.
							param.setColor(stringToColor(reader.readElementString()).toAwtColor());
							break;
						}
						case 2:
						{
							new FontUnitSerializer(param.getFont()).readProperties(reader);
							// Moves past the node where the font serializer stopped; without this
							// an empty <Font/> would be dispatched again forever.
							ok = reader.read();
							break;
						}
						case 3:
						{
							param.setFontMode(FontMode.valueOf(reader.readElementString()));
							break;
						}
						case 4:
						{
							// Location and FontMode text must match the constant names exactly;
							// otherwise valueOf throws IllegalArgumentException past the
							// XmlException catch.
							param.setLocation(CodeLocation.valueOf(reader.readElementString()));
							break;
						}
						case 5:
						{
							new UnitSerializer(param.getSpace()).readProperties(reader);
							// Same extra step as for font, needed because the Unit serializer may
							// return while still on an empty <Space/>.
							ok = reader.read();
							break;
						}
						case 6:
						{
							param.setTwoDDisplayText(reader.readElementString());
							break;
						}
						case 7:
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
					// Only the current element is lost on an XmlException.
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
		// Uses the generic root name "Element"; writeNamedProperties accepts any other name.
		writeNamedProperties(writer, "Element");
	}
	/**
	* Write object properties inside singular xml tag with specified name
	*/
	@Override
	public void writeNamedProperties(final XmlWriter writer, final String name)
	{
		final CodetextParameters param = this.codetextParameters;
		writer.writeStartElement(name);
		writer.writeElementString("Alignment", param.getAlignment().name());
		// Written as a color name from the RGB int, which the color case above parses.
		writer.writeElementString("Color", colorToString(ArgbColor.fromArgb(param.getColor().getRGB())));
		new FontUnitSerializer(param.getFont()).writeNamedProperties(writer, "Font");
		writer.writeElementString("FontMode", param.getFontMode().name());
		writer.writeElementString("Location", param.getLocation().name());
		new UnitSerializer(param.getSpace()).writeNamedProperties(writer, "Space");
		// Read back by readElementString with no conversion.
		writer.writeElementString("TwoDDisplayText", param.getTwoDDisplayText());
		writer.writeElementString("NoWrap", booleanToString(param.getNoWrap()));
		writer.writeEndElement();
	}
	private void skipAttributes(final XmlReader reader, final CodetextParameters param)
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
		// Returns the reader from its last attribute to the element node.
		reader.moveToElement();
	}
}
