/*
 * Reads and writes a FontUnit's family name, style and size as XML. Family name and style may come
 * as attributes or as child elements, while the size is read only from a child element and handed
 * to UnitSerializer, which works on the Unit that getSize returns. writeNamedProperties writes
 * family name and style as attributes and then the size as a nested Size element, so its output
 * reads back through both reader paths.
 */
package com.aspose.barcode.internal.xmlparameters;

import com.aspose.barcode.generation.FontUnit;
import com.aspose.barcode.internal.drawing3.FontStyle;
import com.aspose.barcode.internal.exceptions3.XmlException;
import com.aspose.barcode.internal.util.AttributeNameTable;
import com.aspose.barcode.internal.xml.XmlReader;
import com.aspose.barcode.internal.xml.XmlWriter;
import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.arrays.SystemType;

class FontUnitSerializer extends BarcodeParametersSerializer2 {
    /**
     * The font being read into or written out; the size is changed in place on the object its
     * getter returns.
     */
    private final FontUnit unit;

    public FontUnitSerializer(FontUnit var_unit) {
        unit = var_unit;
    }

    @Override
    public void readProperties(XmlReader var_reader) {
        FontUnit unit = this.unit;
        String elem = var_reader.getLocalName();

        readAttributes(var_reader, unit);
        // An empty element has no children, so only its attributes apply and the reader stays on
        // the element.
        if (var_reader.isEmptyElement())
            return;
        var_reader.read();
        while (!var_reader.isEndElement()) {
            // node type 15: end of the element this reader started on
            if (var_reader.getNodeType() == 15 && StringUtil.equalsComparison(var_reader.getLocalName(), elem, (short) 5))
                break;
            // node type 1: child element
            if (var_reader.getNodeType() == 1) {
                try {
                    // Child names are looked up by position in attributeNames (familyname 0, size
                    // 1, style 2), e.g. <Style> lower-cases to style at position 2, so its text is
                    // parsed as a FontStyle name.
                    switch (attributeNames.indexOf(StringUtil.toLower(var_reader.getLocalName()))) {
                        case 0: {
                            unit.setFamilyName(var_reader.readValue());
                            continue;
                        }
                        case 1: {
                            // The nested serializer fills the size in place and stops on the Size
                            // end tag, or on the Size element when it is empty, without consuming
                            // it, so the following read steps past it before the loop looks at the
                            // next node.
                            new UnitSerializer(unit.getSize()).readProperties(var_reader);
                            var_reader.read();
                            continue;
                        }

                        case 2: {
                            // The style name is turned into its numeric value through the
                            // FontStyle type lookup.
                            unit.setStyle(enumNameToValue(SystemType.getTypeByName(FontStyle.class.getName()), var_reader.readValue()));
                            continue;
                        }

                        default: {
                            // An unknown child is skipped with its content, keeping the loop on
                            // sibling nodes.
                            var_reader.skipElement();
                            continue;
                        }
                    }
                } catch (XmlException ex) {
                    // Only XmlException is caught; the failing child is skipped and reading
                    // continues.
                    var_reader.skipElement();
                    continue;
                }
            } else {
                var_reader.read();
            }
        }

    }

    @Override
    public void writeProperties(XmlWriter writer) {
        // Writes under the generic name Element; callers that need a specific name use
        // writeNamedProperties.
        writeNamedProperties(writer, "Element");
    }

    @Override
    public void writeNamedProperties(XmlWriter writer, String name) {
        FontUnit unit = this.unit;

        writer.writeStartElement(name);
        writer.writeAttribute("FamilyName", unit.getFamilyName());
        writer.writeAttribute("Style", enumValueToName(SystemType.getTypeByName(FontStyle.class.getName()), unit.getStyle()));
        // The size comes after the attributes because attributes belong to the start tag and must
        // be written before any child content.
        new UnitSerializer(unit.getSize()).writeNamedProperties(writer, "Size");
        writer.writeEndElement();
    }

    private void readAttributes(XmlReader var_reader, final FontUnit unit) {
        while (var_reader.hasNextAttribute()) {
            if ("xmlns".equals(var_reader.getAttributePrefix()))
                continue;
            // Only positions 0 and 2 are handled; a size attribute at position 1 falls to default
            // and is ignored, since the size is read only as a nested element.
            switch (attributeNames.indexOf(StringUtil.toLower(var_reader.getAttributeName()))) {
                case 0: {
                    unit.setFamilyName(var_reader.getValue());
                    continue;
                }
                case 2: {
                    unit.setStyle(enumNameToValue(SystemType.getTypeByName(FontStyle.class.getName()), var_reader.getValue()));
                    continue;
                }
                default: {
                    continue;
                }
            }

        }
        // Returns the reader from the attributes to the element before readProperties continues.
        var_reader.moveToElement();
    }

    /**
     * Each name's position here is its case number in both switches above, so the order must not
     * change.
     */
    private static final AttributeNameTable attributeNames = new AttributeNameTable(

            "familyname",
            "size",
            "style"

    );

}
