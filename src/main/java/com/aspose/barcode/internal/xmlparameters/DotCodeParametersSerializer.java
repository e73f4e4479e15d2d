/*
 * Reads and writes a DotCodeParameters object's aspect ratio, ECI encoding, structured-append
 * barcode id and count, encode mode, rows, columns and reader-initialization flag as XML.
 * readProperties applies attributes first through readAttributes and child elements after, so a
 * child element overrides an attribute for the same setting. Both paths match lower-cased local
 * names and take a dotcode-prefixed alias for the structured-append and encode-mode settings.
 * writeNamedProperties emits every setting as an attribute of one element, each named so that its
 * lower-cased form is one the reader accepts.
 */
package com.aspose.barcode.internal.xmlparameters;

import com.aspose.barcode.generation.DotCodeEncodeMode;
import com.aspose.barcode.generation.DotCodeParameters;
import com.aspose.barcode.generation.ECIEncodings;
import com.aspose.barcode.internal.exceptions3.XmlException;
import com.aspose.barcode.internal.util.AttributeNameTable;
import com.aspose.barcode.internal.xml.XmlReader;
import com.aspose.barcode.internal.xml.XmlWriter;
import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.arrays.SystemType;

class DotCodeParametersSerializer extends BarcodeParametersSerializer2 {
    /**
     * The object that reading fills through setters and writing reads through getters.
     */
    private final DotCodeParameters parameters;

    public DotCodeParametersSerializer(DotCodeParameters var_parameters) {
        parameters = var_parameters;
    }

    @Override
    public void readProperties(XmlReader var_reader) {
        DotCodeParameters parameters = this.parameters;
        // Kept for the end-tag test in the loop, which compares the current end tag against this
        // name.
        String elem = var_reader.getLocalName();

        readAttributes(var_reader, parameters);
        // An empty element has no children and no end tag, so reading ends after the attributes.
        if (var_reader.isEmptyElement())
            return;
        // Advances from the start tag to its first child.
        var_reader.read();
        while (!var_reader.isEndElement()) {
            // node type 15: end of the element this reader started on
            if (var_reader.getNodeType() == 15 && StringUtil.equalsComparison(var_reader.getLocalName(), elem, (short) 5))
                break;
            // node type 1: child element
            if (var_reader.getNodeType() == 1) {
                try {
                    // Element names are lower-cased before matching, e.g. <DotCodeEncodeMode> and
                    // <EncodeMode> both end up in the encode-mode case.
                    switch (var_reader.getLocalName().toLowerCase()) {
                        case "aspectratio": {
                            parameters.setAspectRatio(stringToFloat(var_reader.readValue()));
                            continue;
                        }
                        case "eciencoding": {
                            // The ECI encoding is stored as a number; the enum type is resolved
                            // from its fully qualified name, the same class the writer finds
                            // through ECIEncodings.class.getName().
                            parameters.setECIEncoding(enumNameToValue(SystemType.getTypeByName("com.aspose.barcode.generation.ECIEncodings"), var_reader.readValue()));
                            continue;
                        }
                        case "structuredappendmodebarcodeid":
                        case "dotcodestructuredappendmodebarcodeid": {
                            // The short and the dotcode-prefixed names both land here, and the
                            // text is parsed with stringToInt.
                            parameters.setStructuredAppendModeBarcodeId(stringToInt(var_reader.readValue()));
                            continue;
                        }
                        case "structuredappendmodebarcodescount":
                        case "dotcodestructuredappendmodebarcodescount": {
                            parameters.setStructuredAppendModeBarcodesCount(stringToInt(var_reader.readValue()));
                            continue;
                        }
                        case "encodemode":
                        case "dotcodeencodemode": {
                            // valueOf takes the text as it stands, so it must match a
                            // DotCodeEncodeMode constant name exactly.
                            parameters.setEncodeMode(DotCodeEncodeMode.valueOf(var_reader.readValue()));
                            continue;
                        }
                        case "rows": {
                            parameters.setRows(stringToInt(var_reader.readValue()));
                            continue;
                        }
                        case "columns": {
                            parameters.setColumns(stringToInt(var_reader.readValue()));
                            continue;
                        }
                        case "isreaderinitialization": {
                            // stringToBoolean reads back what booleanToString writes for this
                            // flag.
                            parameters.setReaderInitialization(stringToBoolean(var_reader.readValue()));
                            continue;
                        }

                        default: {
                            // An unknown child is skipped with its nested content so the loop
                            // continues with the next sibling.
                            var_reader.skipElement();
                            continue;
                        }
                    }
                } catch (XmlException ex) {
                    var_reader.skipElement();
                    continue;
                }
            } else {
                // Non-element nodes such as text and whitespace are stepped over one by one.
                var_reader.read();
            }
        }

    }

    @Override
    public void writeProperties(XmlWriter writer) {
        // Writes under a fixed element name; writeNamedProperties takes any other.
        writeNamedProperties(writer, "Aspose.BarCode.Reader.Properties.BarcodeParameters.DotCodeParameters");
    }

    @Override
    public void writeNamedProperties(XmlWriter writer, String name) {
        DotCodeParameters parameters = this.parameters;

        writer.writeStartElement(name);
        // Attributes come out in a fixed order, but reading does not rely on it because each
        // attribute is matched by its name.
        writer.writeAttribute("AspectRatio", floatToString(parameters.getAspectRatio()));
        writer.writeAttribute("StructuredAppendModeBarcodeId", intToString(parameters.getStructuredAppendModeBarcodeId()));
        writer.writeAttribute("StructuredAppendModeBarcodesCount", intToString(parameters.getStructuredAppendModeBarcodesCount()));
        writer.writeAttribute("EncodeMode", enumToString(parameters.getEncodeMode()));
        // The stored number is turned back into its ECIEncodings name, the form the reader
        // resolves with enumNameToValue.
        writer.writeAttribute("ECIEncoding", enumValueToName(SystemType.getTypeByName(ECIEncodings.class.getName()), parameters.getECIEncoding()));
        writer.writeAttribute("Rows", intToString(parameters.getRows()));
        writer.writeAttribute("Columns", intToString(parameters.getColumns()));
        writer.writeAttribute("IsReaderInitialization", booleanToString(parameters.isReaderInitialization()));
        writer.writeEndElement();
    }

    private void readAttributes(XmlReader var_reader, final DotCodeParameters parameters) {
        while (var_reader.hasNextAttribute()) {
            // Namespace declarations set nothing and are passed over.
            if ("xmlns".equals(var_reader.getAttributePrefix()))
                continue;
            // Uses the same lower-cased names and aliases as the child-element switch, so a
            // setting may arrive as an attribute or as a child.
            switch (var_reader.getLocalName().toLowerCase()) {
                case "aspectratio": {
                    parameters.setAspectRatio(stringToFloat(var_reader.getValue()));
                    continue;
                }
                case "eciencoding": {
                    parameters.setECIEncoding(enumNameToValue(SystemType.getTypeByName("com.aspose.barcode.generation.ECIEncodings"), var_reader.getValue()));
                    continue;
                }
                case "structuredappendmodebarcodeid":
                case "dotcodestructuredappendmodebarcodeid": {
                    parameters.setStructuredAppendModeBarcodeId(stringToInt(var_reader.getValue()));
                    continue;
                }
                case "structuredappendmodebarcodescount":
                case "dotcodestructuredappendmodebarcodescount": {
                    parameters.setStructuredAppendModeBarcodesCount(stringToInt(var_reader.getValue()));
                    continue;
                }
                case "encodemode":
                case "dotcodeencodemode": {
                    parameters.setEncodeMode(DotCodeEncodeMode.valueOf(var_reader.getValue()));
                    continue;
                }
                case "rows": {
                    parameters.setRows(stringToInt(var_reader.getValue()));
                    continue;
                }
                case "columns": {
                    parameters.setColumns(stringToInt(var_reader.getValue()));
                    continue;
                }
                case "isreaderinitialization": {
                    parameters.setReaderInitialization(stringToBoolean(var_reader.getValue()));
                    continue;
                }
                default: {
                    // An attribute with no matching case is ignored, and continue moves on to the
                    // next attribute.
                    continue;
                }
            }
        }

        // Puts the reader back on the element so readProperties can test isEmptyElement and then
        // move to the children.
        var_reader.moveToElement();
    }

    private static final AttributeNameTable attributeNames = new AttributeNameTable(

            "aspectratio",
            "dotcodemask"

    );

}
