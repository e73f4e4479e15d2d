/*
 * Reads and writes a CodabarParameters object's checksum mode, start symbol and stop symbol as
 * XML. readProperties first applies the element's attributes through readAttributes and then walks
 * its child elements, so a child element overrides an attribute that names the same setting.
 * writeNamedProperties emits all three settings as attributes of one element. Their names, once
 * lower-cased, are the entries of attributeNames, so written output reads back through the
 * attribute path.
 */
package com.aspose.barcode.internal.xmlparameters;

import com.aspose.barcode.generation.CodabarChecksumMode;
import com.aspose.barcode.generation.CodabarParameters;
import com.aspose.barcode.generation.CodabarSymbol;
import com.aspose.barcode.internal.exceptions3.XmlException;
import com.aspose.barcode.internal.util.AttributeNameTable;
import com.aspose.barcode.internal.xml.XmlReader;
import com.aspose.barcode.internal.xml.XmlWriter;
import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.arrays.SystemType;

class CodabarParametersSerializer extends BarcodeParametersSerializer2 {
    /**
     * The single object that reads change in place through setters and that writes only query.
     */
    private final CodabarParameters parameters;

    public CodabarParametersSerializer(CodabarParameters var_parameters) {
        parameters = var_parameters;
    }

    @Override
    public void readProperties(XmlReader var_reader) {
        CodabarParameters parameters = this.parameters;
        // Captured before the attributes are read so the end-tag test in the loop can compare
        // against this element's own name.
        String elem = var_reader.getLocalName();

        readAttributes(var_reader, parameters);
        // An empty element has no children and no end tag, so reading ends after the attributes,
        // with the reader left on the element itself.
        if (var_reader.isEmptyElement())
            return;
        // Steps from the start tag to its first child node.
        var_reader.read();
        while (!var_reader.isEndElement()) {
            // node type 15: end of the element this reader started on
            if (var_reader.getNodeType() == 15 && StringUtil.equalsComparison(var_reader.getLocalName(), elem, (short) 5))
                break;
            // node type 1: child element
            if (var_reader.getNodeType() == 1) {
                try {
                    // Element names are matched after lower-casing, and each setting takes a short
                    // and a Codabar-prefixed name, e.g. <StartSymbol> and <CodabarStartSymbol>
                    // both reach setStartSymbol.
                    switch (var_reader.getLocalName().toLowerCase()) {
                        case "checksummode":
                        case "codabarchecksummode": {
                            // Only the element name is lower-cased; the text is passed to valueOf
                            // as it stands, so its case must match the constant name.
                            parameters.setChecksumMode(CodabarChecksumMode.valueOf(var_reader.readValue()));
                            continue;
                        }
                        case "startsymbol":
                        case "codabarstartsymbol": {
                            // The symbol name is mapped to its numeric value through the
                            // CodabarSymbol type lookup, then narrowed to short for the setter.
                            parameters.setStartSymbol((short) enumNameToValue(SystemType.getTypeByName(CodabarSymbol.class.getName()), var_reader.readValue()));
                            continue;
                        }
                        case "stopsymbol":
                        case "codabarstopsymbol": {
                            parameters.setStopSymbol((short) enumNameToValue(SystemType.getTypeByName(CodabarSymbol.class.getName()), var_reader.readValue()));
                            continue;
                        }

                        default: {
                            // An unknown child is skipped whole, with any nested content, so it
                            // cannot stall the loop.
                            var_reader.skipElement();
                            continue;
                        }
                    }
                } catch (XmlException ex) {
                    var_reader.skipElement();
                    continue;
                }
            } else {
                // Text, whitespace and other non-element nodes are stepped over one at a time.
                var_reader.read();
            }
        }
    }

    @Override
    public void writeProperties(XmlWriter writer) {
        // Uses a fixed element name; writeNamedProperties lets a caller nest the same content
        // under another name.
        writeNamedProperties(writer, "Aspose.BarCode.Reader.Properties.BarcodeParameters.CodabarParameters");
    }

    @Override
    public void writeNamedProperties(XmlWriter writer, String name) {
        CodabarParameters parameters = this.parameters;

        writer.writeStartElement(name);
        // Each attribute name lower-cases to an entry of attributeNames, in the same order as the
        // readAttributes cases, e.g. CodabarChecksumMode to codabarchecksummode at position 0.
        writer.writeAttribute("CodabarChecksumMode", parameters.getCodabarChecksumMode().name());
        writer.writeAttribute("CodabarStartSymbol", enumValueToName(SystemType.getTypeByName(CodabarSymbol.class.getName()), parameters.getCodabarStartSymbol()));
        writer.writeAttribute("CodabarStopSymbol", enumValueToName(SystemType.getTypeByName(CodabarSymbol.class.getName()), parameters.getCodabarStopSymbol()));
        writer.writeEndElement();
    }

    private void readAttributes(XmlReader var_reader, final CodabarParameters parameters) {
        while (var_reader.hasNextAttribute()) {
            // Namespace declarations carry no setting and are passed over.
            if ("xmlns".equals(var_reader.getAttributePrefix()))
                continue;
            // The lower-cased name is looked up by position in attributeNames, e.g.
            // CodabarStopSymbol becomes codabarstopsymbol at position 2, the stop-symbol case; any
            // other result matches no case and the attribute is ignored.
            switch (attributeNames.indexOf(StringUtil.toLower(var_reader.getAttributeName()))) {
                case 0:
                    parameters.setChecksumMode(CodabarChecksumMode.valueOf(var_reader.getValue()));
                    break;
                case 1:
                    parameters.setStartSymbol((short) enumNameToValue(SystemType.getTypeByName(CodabarSymbol.class.getName()), var_reader.getValue()));
                    break;
                case 2:
                    parameters.setStopSymbol((short) enumNameToValue(SystemType.getTypeByName(CodabarSymbol.class.getName()), var_reader.getValue()));
                    break;
            }
        }

        // Moves the reader back from its last attribute to the element, so the caller's
        // isEmptyElement and read calls act on the element.
        var_reader.moveToElement();
    }

    /**
     * The position of each name is the case number used in readAttributes, so the order here must
     * match those cases.
     */
    private static final AttributeNameTable attributeNames = new AttributeNameTable(

            "codabarchecksummode",
            "codabarstartsymbol",
            "codabarstopsymbol"

    );

}
