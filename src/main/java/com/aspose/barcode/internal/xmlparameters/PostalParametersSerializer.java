/*
 * Parses postal settings with the same walk as the other parameter serializers: attributes are
 * ignored, children are dispatched by lower-cased name, and the loop stops on the end tag of the
 * starting element. Only one child is recognised, the short bar height under either of two names,
 * and it is read by UnitSerializer into the unit object from the parameters. Every other child is
 * skipped. Writing emits a single PostalShortBarHeight unit element inside the given element name.
 */
package com.aspose.barcode.internal.xmlparameters;

import com.aspose.barcode.generation.PostalParameters;
import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.exceptions3.XmlException;
import com.aspose.barcode.internal.util.AttributeNameTable;
import com.aspose.barcode.internal.xml.XmlReader;
import com.aspose.barcode.internal.xml.XmlWriter;

/**
 * Reads and writes PostalParameters properties.
 */
class PostalParametersSerializer extends BarcodeParametersSerializer2 {

    private final PostalParameters postalParameters;

    /**
     * Used only during the attribute walk; the child switch matches string literals directly.
     */
    private static final AttributeNameTable ATTRIBUTE_NAMES = new AttributeNameTable(
        "postalshortbarheight");

    public PostalParametersSerializer(PostalParameters postalParameters) {
        this.postalParameters = postalParameters;
    }

    @Override
    public void readProperties(XmlReader xmlReader) {
        final PostalParameters parameters = postalParameters;
        final String outerElementName = xmlReader.getName();
        skipPostalAttributes(xmlReader, parameters);
        if (xmlReader.isEmptyElement()) {
            return;
        }
        boolean advance = true;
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
                    // Both the long and the short element name lead to the same unit reader, so
                    // either spelling is accepted.
                    switch (xmlReader.getName().toLowerCase()) {
                        case "postalshortbarheight":
                        case "shortbarheight":
                            new UnitSerializer(parameters.getShortBarHeight()).readProperties(xmlReader);
                            // UnitSerializer ends on the child's end tag, so the next iteration
                            // has to call read().
                            advance = true;
                            break;
                        default:
                            xmlReader.skip();
                            break;
                    }
                } catch (XmlException ex) {
                    // An XmlException from one child skips only that child instead of aborting the
                    // whole read.
                    xmlReader.skip();
                }
            }
        }
    }

    @Override
    public void writeProperties(XmlWriter xmlWriter) {
        writeNamedProperties(xmlWriter, "Aspose.BarCode.Reader.Properties.BarcodeParameters.PostalParameters");
    }

    @Override
    public void writeNamedProperties(XmlWriter xmlWriter, String elementName) {
        final PostalParameters parameters = postalParameters;
        xmlWriter.writeStartElement(elementName);
        // Writes the long name, which lower-cases to the first case of the read switch.
        new UnitSerializer(parameters.getPostalShortBarHeight()).writeNamedProperties(xmlWriter, "PostalShortBarHeight");
        xmlWriter.writeEndElement();
    }

    /**
     * Walks the attributes without applying any and ignores namespace declarations, then moves
     * back to the element for isEmptyElement.
     */
    private void skipPostalAttributes(XmlReader xmlReader, PostalParameters parameters) {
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
