/*
 * Reads and writes a GS1CompositeBarParameters object's allow-only-GS1 flag, linear component type
 * and 2D component type as XML. readProperties applies attributes through readAttributes and then
 * walks the child elements, so a child overrides an attribute for the same setting. The linear
 * component is an encode type object rather than an enum, so it is written by its type name and
 * read back through parseEncodeType. writeNamedProperties writes all three settings as attributes
 * whose lower-cased names match the reader's cases.
 */
package com.aspose.barcode.internal.xmlparameters;

import com.aspose.barcode.generation.BaseEncodeType;
import com.aspose.barcode.generation.EncodeTypes;
import com.aspose.barcode.generation.GS1CompositeBarParameters;
import com.aspose.barcode.generation.TwoDComponentType;
import com.aspose.barcode.internal.exceptions3.XmlException;
import com.aspose.barcode.internal.util.AttributeNameTable;
import com.aspose.barcode.internal.xml.XmlReader;
import com.aspose.barcode.internal.xml.XmlWriter;
import com.aspose.barcode.internal.arrays.StringUtil;

class GS1CompositeBarParametersSerializer extends BarcodeParametersSerializer2 {
    /**
     * The composite settings that reading updates through setters and writing reads through
     * getters.
     */
    private final GS1CompositeBarParameters parameters;

    public GS1CompositeBarParametersSerializer(GS1CompositeBarParameters var_parameters) {
        parameters = var_parameters;
    }

    @Override
    public void readProperties(XmlReader var_reader) {
        GS1CompositeBarParameters parameters = this.parameters;
        // Kept so the loop can recognise this element's own end tag.
        String elem = var_reader.getLocalName();

        readAttributes(var_reader, parameters);
        // An empty element carries only attributes, so reading ends after readAttributes.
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
                    // The flag accepts both allowonlygs1encoding and the is-prefixed form, matched
                    // after lower-casing the element name.
                    switch (var_reader.getLocalName().toLowerCase()) {
                        case "allowonlygs1encoding":
                        case "isallowonlygs1encoding": {
                            parameters.setAllowOnlyGS1Encoding(stringToBoolean(var_reader.readValue()));
                            continue;
                        }
                        case "linearcomponenttype": {
                            // Because the text goes through parseEncodeType, this path never sets
                            // a null linear component type.
                            parameters.setLinearComponentType(parseEncodeType(var_reader.readValue()));
                            continue;
                        }
                        case "twodcomponenttype": {
                            // valueOf uses the text as given, so it must match a TwoDComponentType
                            // constant name exactly.
                            parameters.setTwoDComponentType(TwoDComponentType.valueOf(var_reader.readValue()));
                            continue;
                        }


                        default: {
                            // An unknown child is skipped with its nested content.
                            var_reader.skipElement();
                            continue;
                        }
                    }
                } catch (XmlException ex) {
                    // Only XmlException is caught; the child is skipped and the rest are still
                    // read.
                    var_reader.skipElement();
                    continue;
                }
            } else {
                // Non-element nodes are passed one at a time.
                var_reader.read();
            }
        }
    }

    @Override
    public void writeProperties(XmlWriter writer) {
        writeNamedProperties(writer, "Aspose.BarCode.Reader.Properties.BarcodeParameters.AustralianPostParameters");
    }

    @Override
    public void writeNamedProperties(XmlWriter writer, String name) {
        GS1CompositeBarParameters parameters = this.parameters;

        writer.writeStartElement(name);
        writer.writeAttribute("AllowOnlyGS1Encoding", booleanToString(parameters.isAllowOnlyGS1Encoding()));
        // typeName calls getTypeName on the stored type, so a null linear component type throws
        // NullPointerException here.
        writer.writeAttribute("LinearComponentType", typeName(parameters.getLinearComponentType()));
        // The 2D component type is written with enumToString and read back with valueOf.
        writer.writeAttribute("TwoDComponentType", enumToString(parameters.getTwoDComponentType()));
        writer.writeEndElement();
    }

    private void readAttributes(XmlReader var_reader, final GS1CompositeBarParameters parameters) {
        while (var_reader.hasNextAttribute()) {
            // Namespace declarations hold no setting and are skipped.
            if ("xmlns".equals(var_reader.getAttributePrefix()))
                continue;
            // Accepts the same lower-cased names as the child-element switch, so each setting may
            // come as an attribute or as a child.
            switch (var_reader.getLocalName().toLowerCase()) {
                case "allowonlygs1encoding":
                case "isallowonlygs1encoding": {
                    parameters.setAllowOnlyGS1Encoding(stringToBoolean(var_reader.getValue()));
                    continue;
                }
                case "linearcomponenttype": {
                    parameters.setLinearComponentType(parseEncodeType(var_reader.getValue()));
                    continue;
                }
                case "twodcomponenttype": {
                    parameters.setTwoDComponentType(TwoDComponentType.valueOf(var_reader.getValue()));
                    continue;
                }
                default: {
                    // An unmatched attribute is ignored, and continue moves on to the next one.
                    continue;
                }
            }
        }

        // Moves the reader back to the element so readProperties can test isEmptyElement.
        var_reader.moveToElement();
    }

    // Falls back to CODE_128 when the name is not a known encode type.
    private static BaseEncodeType parseEncodeType(String v) {
        BaseEncodeType enc = BaseEncodeType.parse(v);
        if (enc == null)
            enc = EncodeTypes.CODE_128;
        return enc;
    }

    /**
     * Gives the text that the reader later passes to parseEncodeType when the attribute is read
     * back.
     */
    private static String typeName(BaseEncodeType t) {
        return t.getTypeName();
    }


    private static final AttributeNameTable attributeNames = new AttributeNameTable(

            "isallowonlygs1encoding",
            "linearcomponenttype",
            "twodcomponenttype"
    );

}
