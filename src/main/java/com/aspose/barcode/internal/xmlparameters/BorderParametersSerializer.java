/*
 * Moves a BorderParameters object to and from XML. Reading starts on the owning element and walks
 * its attributes without applying any. It then loops over child elements until the matching end
 * tag, setting color, dash style, visibility and width by case-insensitive name, and skips unknown
 * or malformed children. Writing emits one element holding Color, DashStyle, Visible and a nested
 * Width unit element, and writeProperties only supplies the default element name. Width is handed
 * to UnitSerializer with the width object taken from the parameters, and no setter is called for
 * it.
 */
package com.aspose.barcode.internal.xmlparameters;

import com.aspose.barcode.generation.BorderDashStyle;
import com.aspose.barcode.generation.BorderParameters;
import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.drawing3.ArgbColor;
import com.aspose.barcode.internal.exceptions3.XmlException;
import com.aspose.barcode.internal.util.AttributeNameTable;
import com.aspose.barcode.internal.xml.XmlReader;
import com.aspose.barcode.internal.xml.XmlWriter;

class BorderParametersSerializer extends BarcodeParametersSerializer2 {

    private final BorderParameters borderParameters;

    /**
     * Lower-case names whose index selects the switch case in readProperties: 0 color, 1
     * dashstyle, 2 visible, 3 width; reordering them changes which setter runs.
     */
    private static final AttributeNameTable ATTRIBUTE_NAMES = new AttributeNameTable(
        "color",
        "dashstyle",
        "visible",
        "width"
    );

    public BorderParametersSerializer(BorderParameters borderParameters) {
        this.borderParameters = borderParameters;
    }

    @Override
    public void readProperties(XmlReader xmlReader) {
        final BorderParameters parameters = borderParameters;
        // Saved so the loop stops on the end tag of the starting element rather than on the first
        // end tag it meets.
        final String outerElementName = xmlReader.getName();
        skipBorderAttributes(xmlReader, parameters);
        // A self-closing element has no children and no end tag, so reading on would run into the
        // parent's content.
        if (xmlReader.isEmptyElement()) {
            return;
        }
        boolean advance = true;
        // When advance is false the reader already sits on the next node, so read() is not called;
        // e.g. after readElementString on Color, the loop examines the following node directly
        // instead of stepping over it.
        while (!advance || xmlReader.read()) {
            if (xmlReader.isEof()) {
                break;
            }
            // Reading or skipping an element already moves the reader to the node after it; a
            // nested serializer stops on the child's end tag.
            advance = xmlReader.getNodeType() != 1;
            // 15: end element, 1: element
            if (xmlReader.getNodeType() == 15) {
                if (StringUtil.equalsValue(xmlReader.getName(), outerElementName)) {
                    break;
                }
            } else if (xmlReader.getNodeType() == 1) {
                try {
                    // Names are lower-cased before lookup, so Color, COLOR and color all reach
                    // case 0.
                    switch (ATTRIBUTE_NAMES.indexOf(StringUtil.toLower(xmlReader.getName()))) {
                        case 0:
                            parameters.setColor(stringToColor(xmlReader.readElementString()).toAwtColor());
                            break;
                        case 1:
                            // valueOf needs the exact constant name, so the dash style text is
                            // case-sensitive even though the element name is not.
                            parameters.setDashStyle(BorderDashStyle.valueOf(xmlReader.readElementString()));
                            break;
                        case 2:
                            parameters.setVisible(stringToBoolean(xmlReader.readElementString()));
                            break;
                        case 3:
                            new UnitSerializer(parameters.getWidth()).readProperties(xmlReader);
                            // Forces a read(), because the nested serializer leaves the reader on
                            // the Width end tag.
                            advance = true;
                            break;
                        default:
                            xmlReader.skip();
                            break;
                    }
                } catch (XmlException ex) {
                    // A malformed value skips the rest of that element, so parsing continues with
                    // the next sibling.
                    xmlReader.skip();
                }
            }
        }
    }

    @Override
    public void writeProperties(XmlWriter xmlWriter) {
        writeNamedProperties(xmlWriter, "Aspose.BarCode.Reader.Properties.BorderParameters");
    }

    @Override
    public void writeNamedProperties(XmlWriter xmlWriter, String elementName) {
        final BorderParameters parameters = borderParameters;
        xmlWriter.writeStartElement(elementName);
        // The color is written through colorToString from its ARGB value, and readProperties
        // parses it back with stringToColor.
        xmlWriter.writeElementString("Color", colorToString(ArgbColor.fromArgb(parameters.getColor().getRGB())));
        xmlWriter.writeElementString("DashStyle", parameters.getDashStyle().name());
        xmlWriter.writeElementString("Visible", booleanToString(parameters.getVisible()));
        new UnitSerializer(parameters.getWidth()).writeNamedProperties(xmlWriter, "Width");
        xmlWriter.writeEndElement();
    }

    /**
     * Steps through every attribute, ignoring namespace declarations, without applying any;
     * moveToElement then returns the reader to the element so that isEmptyElement refers to it
     * again.
     */
    private void skipBorderAttributes(XmlReader xmlReader, BorderParameters parameters) {
        while (xmlReader.moveToNextAttribute()) {
            if ("xmlns".equals(xmlReader.getPrefix())) {
                continue;
            }
            switch (ATTRIBUTE_NAMES.indexOf(StringUtil.toLower(xmlReader.getLocalName()))) {
                default: break;
            }
        }
        xmlReader.moveToElement();
    }
}
