/*
 * Maps SupplementParameters to and from XML: the supplement data as plain element text and the
 * supplement space as a nested unit element handled by UnitSerializer. Reading ignores attributes
 * and returns at once for a self-closing element. Otherwise it dispatches children by lower-cased
 * name through the name table until the end tag of the starting element, skipping unrecognised or
 * failing children. Writing produces SupplementData and then SupplementSpace inside the given
 * element name, and writeProperties supplies a fixed default name.
 */
package com.aspose.barcode.internal.xmlparameters;

import com.aspose.barcode.generation.SupplementParameters;
import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.exceptions3.XmlException;
import com.aspose.barcode.internal.util.AttributeNameTable;
import com.aspose.barcode.internal.xml.XmlReader;
import com.aspose.barcode.internal.xml.XmlWriter;

class SupplementParametersSerializer extends BarcodeParametersSerializer2 {

    private final SupplementParameters supplementParameters;

    /**
     * Index 0 is supplementdata and index 1 is supplementspace; readProperties switches on these
     * indexes, so reordering the names changes which setter runs.
     */
    private static final AttributeNameTable ATTRIBUTE_NAMES = new AttributeNameTable(
        "supplementdata",
        "supplementspace");

    public SupplementParametersSerializer(SupplementParameters supplementParameters) {
        this.supplementParameters = supplementParameters;
    }

    @Override
    public void readProperties(XmlReader xmlReader) {
        final SupplementParameters parameters = supplementParameters;
        final String outerElementName = xmlReader.getName();
        skipSupplementAttributes(xmlReader, parameters);
        if (xmlReader.isEmptyElement()) {
            return;
        }
        boolean advance = true;
        // read() is skipped while advance is false, because the previous child's readElementString
        // or skip has already moved the reader.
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
                    switch (ATTRIBUTE_NAMES.indexOf(StringUtil.toLower(xmlReader.getName()))) {
                        case 0:
                            // Stores the text exactly as readElementString returns it.
                            parameters.setSupplementData(xmlReader.readElementString());
                            break;
                        case 1:
                            // Reads into the space unit already held by the parameters; afterwards
                            // the reader rests on the child's end tag, which is why advance is set
                            // to true.
                            new UnitSerializer(parameters.getSupplementSpace()).readProperties(xmlReader);
                            advance = true;
                            break;
                        default:
                            xmlReader.skip();
                            break;
                    }
                } catch (XmlException ex) {
                    // A failing child is skipped so that the following siblings are still read.
                    xmlReader.skip();
                }
            }
        }
    }

    @Override
    public void writeProperties(XmlWriter xmlWriter) {
        writeNamedProperties(xmlWriter, "Aspose.BarCode.Reader.Properties.BarcodeParameters.SupplementParameters");
    }

    @Override
    public void writeNamedProperties(XmlWriter xmlWriter, String elementName) {
        final SupplementParameters parameters = supplementParameters;
        xmlWriter.writeStartElement(elementName);
        // These element names lower-case to the table entries, so the output reads back through
        // index 0 and index 1.
        xmlWriter.writeElementString("SupplementData", parameters.getSupplementData());
        new UnitSerializer(parameters.getSupplementSpace()).writeNamedProperties(xmlWriter, "SupplementSpace");
        xmlWriter.writeEndElement();
    }

    /**
     * Walks the attributes without applying any and ignores namespace declarations, then moves
     * back to the element before the empty-element check.
     */
    private void skipSupplementAttributes(XmlReader xmlReader, SupplementParameters parameters) {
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
