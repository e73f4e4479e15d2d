/*
 * Reads and writes a HanXinParameters object's ECI encoding, encode mode, error level and version
 * as XML. readProperties applies attributes through readAttributes and then child elements, so a
 * child overrides an attribute for the same setting; both paths accept a short name and a
 * hanxin-prefixed alias, matched after lower-casing. The ECI encoding is held as an int and
 * converted by name through EnumBase, while the other three settings are enums converted with
 * valueOf and enumToString. writeNamedProperties writes all four as attributes under their short
 * names.
 */
package com.aspose.barcode.internal.xmlparameters;

import com.aspose.barcode.generation.ECIEncodings;
import com.aspose.barcode.generation.HanXinEncodeMode;
import com.aspose.barcode.generation.HanXinErrorLevel;
import com.aspose.barcode.generation.HanXinParameters;
import com.aspose.barcode.generation.HanXinVersion;
import com.aspose.barcode.internal.exceptions3.XmlException;
import com.aspose.barcode.internal.util.AttributeNameTable;
import com.aspose.barcode.internal.xml.XmlReader;
import com.aspose.barcode.internal.xml.XmlWriter;
import com.aspose.barcode.internal.arrays.EnumBase;
import com.aspose.barcode.internal.arrays.StringUtil;

class HanXinParametersSerializer extends BarcodeParametersSerializer2 {
    /**
     * The settings object that reading fills and writing reads.
     */
    private final HanXinParameters parameters;

    public HanXinParametersSerializer(HanXinParameters var_parameters) {
        parameters = var_parameters;
    }

    @Override
    public void readProperties(XmlReader var_reader) {
        HanXinParameters parameters = this.parameters;
        // Kept so the end-tag test in the loop compares against this element's name.
        String elem = var_reader.getLocalName();

        readAttributes(var_reader, parameters);
        // An empty element has no children, so reading ends once its attributes are applied.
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
                    // Each setting takes two names, e.g. <ErrorLevel> and <HanXinErrorLevel> both
                    // reach setErrorLevel.
                    switch (var_reader.getLocalName().toLowerCase()) {
                        case "eciencoding":
                        case "hanxineciencoding": {
                            // EnumBase.parse maps the ECIEncodings name to its value, which is
                            // narrowed to int for the setter; EnumBase.getName in the writer maps
                            // the int back to the name.
                            parameters.setECIEncoding((int) EnumBase.parse(ECIEncodings.class, var_reader.readValue()));
                            continue;
                        }
                        case "encodemode":
                        case "hanxinencodemode": {
                            // valueOf takes the text unchanged, so it must match a constant name
                            // exactly.
                            parameters.setEncodeMode(HanXinEncodeMode.valueOf(var_reader.readValue()));
                            continue;
                        }
                        case "errorlevel":
                        case "hanxinerrorlevel": {
                            parameters.setErrorLevel(HanXinErrorLevel.valueOf(var_reader.readValue()));
                            continue;
                        }
                        case "version":
                        case "hanxinversion": {
                            parameters.setVersion(HanXinVersion.valueOf(var_reader.readValue()));
                            continue;
                        }
                        default: {
                            // An unknown child is skipped whole so the loop continues with the
                            // next sibling.
                            var_reader.skipElement();
                            continue;
                        }
                    }
                } catch (XmlException ex) {
                    // Only XmlException is handled; the child is skipped and the remaining
                    // children are still read.
                    var_reader.skipElement();
                    continue;
                }
            } else {
                // Text and other non-element nodes are stepped over one by one.
                var_reader.read();
            }
        }
    }

    @Override
    public void writeProperties(XmlWriter writer) {
        writeNamedProperties(writer, "Aspose.BarCode.Reader.Properties.BarcodeParameters.HanXinParameters");
    }

    @Override
    public void writeNamedProperties(XmlWriter writer, String name) {
        HanXinParameters parameters = this.parameters;

        writer.writeStartElement(name);
        // Written as the ECIEncodings name rather than the int, which is the form both reader
        // paths parse.
        writer.writeAttribute("ECIEncoding", EnumBase.getName(ECIEncodings.class, parameters.getECIEncoding()));
        // The three enum settings are written with enumToString and read back with valueOf.
        writer.writeAttribute("EncodeMode", enumToString(parameters.getEncodeMode()));
        writer.writeAttribute("ErrorLevel", enumToString(parameters.getErrorLevel()));
        writer.writeAttribute("Version", enumToString(parameters.getVersion()));
        writer.writeEndElement();
    }

    private void readAttributes(XmlReader var_reader, final HanXinParameters parameters) {
        while (var_reader.hasNextAttribute()) {
            // Namespace declarations are passed over.
            if ("xmlns".equals(var_reader.getAttributePrefix()))
                continue;
            // Uses the same lower-cased names and aliases as the child-element switch.
            switch (var_reader.getLocalName().toLowerCase()) {
                case "eciencoding":
                case "hanxineciencoding": {
                    parameters.setECIEncoding((int) EnumBase.parse(ECIEncodings.class, var_reader.getValue()));
                    continue;
                }
                case "encodemode":
                case "hanxinencodemode": {
                    parameters.setEncodeMode(HanXinEncodeMode.valueOf(var_reader.getValue()));
                    continue;
                }
                case "errorlevel":
                case "hanxinerrorlevel": {
                    parameters.setErrorLevel(HanXinErrorLevel.valueOf(var_reader.getValue()));
                    continue;
                }
                case "version":
                case "hanxinversion": {
                    parameters.setVersion(HanXinVersion.valueOf(var_reader.getValue()));
                    continue;
                }
                default: {
                    // An attribute with no case is ignored, and continue moves on to the next one.
                    continue;
                }
            }
        }

        // Returns the reader to the element before readProperties checks isEmptyElement.
        var_reader.moveToElement();
    }

    private static final AttributeNameTable attributeNames = new AttributeNameTable(

            "hanxineciencoding",
            "hanxinencodemode",
            "hanxinerrorlevel",
            "hanxinversion"

    );

}
