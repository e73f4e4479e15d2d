/*
 * Reads and writes a DataMatrixParameters object's aspect ratio, rows and columns, encode mode,
 * ECC type, macro characters, version, structured-append barcode id, count and file id,
 * reader-programming flag and ECI encoding as XML. readProperties applies attributes first through
 * readAttributes and then child elements, so a child element overrides an attribute that names the
 * same setting. Both paths dispatch on the lower-cased local name and accept the same aliases.
 * writeNamedProperties writes every setting as an attribute of one element, under names that
 * lower-case to labels the reader accepts, so output reads back through the attribute path.
 */
package com.aspose.barcode.internal.xmlparameters;

import com.aspose.barcode.generation.DataMatrixEccType;
import com.aspose.barcode.generation.DataMatrixEncodeMode;
import com.aspose.barcode.generation.DataMatrixParameters;
import com.aspose.barcode.generation.DataMatrixVersion;
import com.aspose.barcode.generation.ECIEncodings;
import com.aspose.barcode.generation.MacroCharacter;
import com.aspose.barcode.internal.exceptions3.XmlException;
import com.aspose.barcode.internal.util.AttributeNameTable;
import com.aspose.barcode.internal.xml.XmlReader;
import com.aspose.barcode.internal.xml.XmlWriter;
import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.arrays.SystemType;

class DataMatrixParametersSerializer extends BarcodeParametersSerializer2 {
    /**
     * The target of every setter call during reading and the source of every getter call during
     * writing.
     */
    private final DataMatrixParameters parameters;

    public DataMatrixParametersSerializer(DataMatrixParameters var_parameters) {
        parameters = var_parameters;
    }

    @Override
    public void readProperties(XmlReader var_reader) {
        DataMatrixParameters parameters = this.parameters;
        // Kept so the end-tag test below can tell this element's end from the end of a nested
        // child.
        String elem = var_reader.getLocalName();

        readAttributes(var_reader, parameters);
        // An empty element has no children or end tag, so only its attributes are applied and the
        // reader stays on the element.
        if (var_reader.isEmptyElement())
            return;
        // Moves off the start tag to the first child node.
        var_reader.read();
        while (!var_reader.isEndElement()) {
            // node type 15: end of the element this reader started on
            if (var_reader.getNodeType() == 15 && StringUtil.equalsComparison(var_reader.getLocalName(), elem, (short) 5))
                break;
            // node type 1: child element
            if (var_reader.getNodeType() == 1) {
                try {
                    // Dispatch is by lower-cased element name, so <Columns> and <COLUMNS> both
                    // match; several settings take two names, e.g. ecctype and datamatrixecc both
                    // set the ECC type.
                    switch (var_reader.getLocalName().toLowerCase()) {
                        case "aspectratio": {
                            // Numeric settings are converted from the element text with the base
                            // class helpers: the aspect ratio with stringToFloat, and the rows,
                            // columns and the three structured-append values with stringToInt.
                            parameters.setAspectRatio(stringToFloat(var_reader.readValue()));
                            continue;
                        }

                        case "columns": {
                            parameters.setColumns(stringToInt(var_reader.readValue()));
                            continue;
                        }

                        case "encodemode":
                        case "datamatrixencodemode": {
                            // Enum settings are resolved by valueOf on the text as given, so the
                            // text must match a constant name even though the element name is
                            // case-insensitive.
                            parameters.setEncodeMode(DataMatrixEncodeMode.valueOf(var_reader.readValue()));
                            continue;
                        }

                        case "ecctype":
                        case "datamatrixecc": {
                            parameters.setEccType(DataMatrixEccType.valueOf(var_reader.readValue()));
                            continue;
                        }

                        case "macrocharacters": {
                            parameters.setMacroCharacters(MacroCharacter.valueOf(var_reader.readValue()));
                            continue;
                        }

                        case "rows": {
                            parameters.setRows(stringToInt(var_reader.readValue()));
                            continue;
                        }

                        case "version":
                        case "datamatrixversion": {
                            parameters.setVersion(DataMatrixVersion.valueOf(var_reader.readValue()));
                            continue;
                        }

                        case "structuredappendbarcodeid": {
                            parameters.setStructuredAppendBarcodeId(stringToInt(var_reader.readValue()));
                            continue;
                        }

                        case "structuredappendbarcodescount": {
                            parameters.setStructuredAppendBarcodesCount(stringToInt(var_reader.readValue()));
                            continue;
                        }

                        case "structuredappendfileid": {
                            parameters.setStructuredAppendFileId(stringToInt(var_reader.readValue()));
                            continue;
                        }

                        case "isreaderprogramming": {
                            // The flag text goes through stringToBoolean, the counterpart of the
                            // booleanToString used by the writer.
                            parameters.setReaderProgramming(stringToBoolean(var_reader.readValue()));
                            continue;
                        }

                        case "eciencoding":
                            // The ECI encoding is held as a number, so its name is resolved
                            // through the ECIEncodings type lookup rather than valueOf; the writer
                            // reverses this with enumValueToName.
                            parameters.setECIEncoding(enumNameToValue(SystemType.getTypeByName(ECIEncodings.class.getName()), var_reader.readValue()));
                            continue;

                        default: {
                            // An unknown child is skipped with all of its content, so the loop
                            // moves on to the next sibling.
                            var_reader.skipElement();
                            continue;
                        }
                    }
                } catch (XmlException ex) {
                    var_reader.skipElement();
                    continue;
                }
            } else {
                // Text, whitespace and other non-element nodes are passed one node at a time.
                var_reader.read();
            }
        }
    }

    @Override
    public void writeProperties(XmlWriter writer) {
        // Writes under a fixed element name; writeNamedProperties allows any other.
        writeNamedProperties(writer, "Aspose.BarCode.Reader.Properties.BarcodeParameters.DataMatrixParameters");
    }

    @Override
    public void writeNamedProperties(XmlWriter writer, String name) {
        DataMatrixParameters parameters = this.parameters;

        writer.writeStartElement(name);
        // Every setting is written on each call, so the output always carries the full set; each
        // name lower-cases to a reader case, e.g. StructuredAppendFileId to
        // structuredappendfileid.
        writer.writeAttribute("AspectRatio", floatToString(parameters.getAspectRatio()));
        writer.writeAttribute("Columns", intToString(parameters.getColumns()));
        // The enum settings go out through enumToString and come back through valueOf in the
        // reader.
        writer.writeAttribute("EccType", enumToString(parameters.getEccType()));
        writer.writeAttribute("EncodeMode", enumToString(parameters.getEncodeMode()));
        writer.writeAttribute("MacroCharacters", enumToString(parameters.getMacroCharacters()));
        writer.writeAttribute("Rows", intToString(parameters.getRows()));
        writer.writeAttribute("Version", enumToString(parameters.getVersion()));
        writer.writeAttribute("StructuredAppendBarcodeId", intToString(parameters.getStructuredAppendBarcodeId()));
        writer.writeAttribute("StructuredAppendBarcodesCount", intToString(parameters.getStructuredAppendBarcodesCount()));
        writer.writeAttribute("StructuredAppendFileId", intToString(parameters.getStructuredAppendFileId()));
        writer.writeAttribute("IsReaderProgramming", booleanToString(parameters.isReaderProgramming()));
        // The numeric ECI value is turned back into its ECIEncodings name, the form the reader's
        // enumNameToValue accepts.
        writer.writeAttribute("ECIEncoding", enumValueToName(SystemType.getTypeByName(ECIEncodings.class.getName()), parameters.getECIEncoding()));
        writer.writeEndElement();
    }

    private void readAttributes(XmlReader var_reader, final DataMatrixParameters parameters) {
        while (var_reader.hasNextAttribute()) {
            // Namespace declarations carry no setting and are skipped.
            if ("xmlns".equals(var_reader.getAttributePrefix()))
                continue;

            // Matches the same lower-cased names and aliases as the child-element switch, so each
            // setting can arrive either as an attribute or as a child element.
            switch (var_reader.getLocalName().toLowerCase()) {
                case "aspectratio": {
                    parameters.setAspectRatio(stringToFloat(var_reader.getValue()));
                    // Inside this switch, continue moves on to the next attribute; a name with no
                    // case falls to default and is ignored.
                    continue;
                }
                case "columns": {
                    parameters.setColumns(stringToInt(var_reader.getValue()));
                    continue;
                }
                case "encodemode":
                case "datamatrixencodemode": {
                    parameters.setEncodeMode(DataMatrixEncodeMode.valueOf(var_reader.getValue()));
                    continue;
                }
                case "ecctype":
                case "datamatrixecc": {
                    parameters.setEccType(DataMatrixEccType.valueOf(var_reader.getValue()));
                    continue;
                }
                case "macrocharacters": {
                    parameters.setMacroCharacters(MacroCharacter.valueOf(var_reader.getValue()));
                    continue;
                }
                case "rows": {
                    parameters.setRows(stringToInt(var_reader.getValue()));
                    continue;
                }
                case "version":
                case "datamatrixversion": {
                    parameters.setVersion(DataMatrixVersion.valueOf(var_reader.getValue()));
                    continue;
                }
                case "structuredappendbarcodeid": {
                    parameters.setStructuredAppendBarcodeId(stringToInt(var_reader.getValue()));
                    continue;
                }
                case "structuredappendbarcodescount": {
                    parameters.setStructuredAppendBarcodesCount(stringToInt(var_reader.getValue()));
                    continue;
                }
                case "structuredappendfileid": {
                    parameters.setStructuredAppendFileId(stringToInt(var_reader.getValue()));
                    continue;
                }
                case "isreaderprogramming": {
                    parameters.setReaderProgramming(stringToBoolean(var_reader.getValue()));
                    continue;
                }
                case "eciencoding":
                    parameters.setECIEncoding(enumNameToValue(SystemType.getTypeByName(ECIEncodings.class.getName()), var_reader.getValue()));
                    continue;
                default: {
                    continue;
                }
            }

        }
        // Returns the reader from the attributes to the element before readProperties checks
        // isEmptyElement.
        var_reader.moveToElement();
    }

    private static final AttributeNameTable attributeNames = new AttributeNameTable(

            "aspectratio",

            "columns",

            "datamatrixecc",
            "datamatrixencodemode",
            "macrocharacters",
            "rows",
            "datamatrixversion",

            "structuredappendbarcodeid",
            "structuredappendbarcodescount",
            "structuredappendfileid",

            "isreaderprogramming",
            "eciencoding"

    );

}
