/*
 * Reads and writes an ITFParameters object's border type, quiet-zone coefficient and border
 * thickness as XML. Border type and quiet-zone coefficient are accepted as attributes or child
 * elements, while the border thickness is a unit with its own serializer and is read only from a
 * child element. writeNamedProperties writes the two scalar settings as attributes and then the
 * thickness as a nested BorderThickness element, so its output reads back through both paths.
 */
package com.aspose.barcode.internal.xmlparameters;

import com.aspose.barcode.generation.ITF14BorderType;
import com.aspose.barcode.generation.ITFParameters;
import com.aspose.barcode.internal.exceptions3.XmlException;
import com.aspose.barcode.internal.util.AttributeNameTable;
import com.aspose.barcode.internal.xml.XmlReader;
import com.aspose.barcode.internal.xml.XmlWriter;
import com.aspose.barcode.internal.arrays.StringUtil;

class ITFParametersSerializer extends BarcodeParametersSerializer2 {
    /**
     * The settings being read or written; the border thickness is changed in place on the object
     * its getter returns.
     */
    private final ITFParameters parameters;

    public ITFParametersSerializer(ITFParameters var_parameters) {
        parameters = var_parameters;
    }

    @Override
    public void readProperties(XmlReader var_reader) {
        ITFParameters parameters = this.parameters;
        // Kept for the end-tag test, which compares the current end tag against this element's
        // name.
        String elem = var_reader.getLocalName();

        readAttributes(var_reader, parameters);
        // An empty element carries only attributes, so reading stops after readAttributes.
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
                    // Names are lower-cased before matching, and border settings take an
                    // itf-prefixed alias, e.g. <ITFBorderType> and <BorderType> both set the
                    // border type.
                    switch (var_reader.getLocalName().toLowerCase()) {
                        case "borderthickness":
                        case "itfborderthickness": {
                            // The thickness is read into the Unit that getBorderThickness returns,
                            // with no setter call; UnitSerializer leaves the reader on the
                            // thickness end tag, or on the element when it is empty, and the
                            // following read moves past it.
                            new UnitSerializer(parameters.getBorderThickness()).readProperties(var_reader);
                            var_reader.read();
                            continue;
                        }
                        case "bordertype":
                        case "itfbordertype": {
                            // valueOf uses the text as given, so it must match an ITF14BorderType
                            // constant name.
                            parameters.setBorderType(ITF14BorderType.valueOf(var_reader.readValue()));
                            continue;
                        }

                        case "quietzonecoef": {
                            // The coefficient text is converted with stringToInt.
                            parameters.setQuietZoneCoef(stringToInt(var_reader.readValue()));
                            continue;
                        }

                        default: {
                            // An unknown child is skipped with its content.
                            var_reader.skipElement();
                            continue;
                        }
                    }
                } catch (XmlException ex) {
                    // Only XmlException is caught; the child is skipped and reading carries on.
                    var_reader.skipElement();
                    continue;
                }
            } else {
                // Non-element nodes are stepped over one at a time.
                var_reader.read();
            }
        }

    }

    @Override
    public void writeProperties(XmlWriter writer) {
        writeNamedProperties(writer, "Aspose.BarCode.Reader.Properties.BarcodeParameters.ITFParameters");
    }

    @Override
    public void writeNamedProperties(XmlWriter writer, String name) {
        ITFParameters parameters = this.parameters;

        writer.writeStartElement(name);
        // name() gives the constant name, the form valueOf accepts when the attribute is read
        // back.
        writer.writeAttribute("BorderType", parameters.getBorderType().name());
        writer.writeAttribute("QuietZoneCoef", intToString(parameters.getQuietZoneCoef()));
        // The thickness element comes after the attributes because attributes belong to the start
        // tag and must precede any child content.
        new UnitSerializer(parameters.getBorderThickness()).writeNamedProperties(writer, "BorderThickness");
        writer.writeEndElement();
    }

    private void readAttributes(XmlReader var_reader, final ITFParameters parameters) {
        while (var_reader.hasNextAttribute()) {
            if ("xmlns".equals(var_reader.getAttributePrefix()))
                continue;
            // Only the border type and quiet-zone coefficient have attribute forms; a
            // border-thickness attribute falls to default and is ignored.
            switch (var_reader.getLocalName().toLowerCase()) {
                case "bordertype":
                case "itfbordertype": {
                    parameters.setBorderType(ITF14BorderType.valueOf(var_reader.getValue()));
                    continue;
                }
                case "quietzonecoef": {
                    parameters.setQuietZoneCoef(stringToInt(var_reader.getValue()));
                    continue;
                }
                default: {
                    continue;
                }
            }
        }

        // Puts the reader back on the element so readProperties can test isEmptyElement and move
        // to the children.
        var_reader.moveToElement();
    }

    private static final AttributeNameTable attributeNames = new AttributeNameTable(

            "itfborderthickness",
            "itfbordertype",

            "quietzonecoef"

    );

}
