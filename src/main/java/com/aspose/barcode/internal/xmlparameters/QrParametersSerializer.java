/*
 * Maps QR generation settings to and from XML child elements. readProperties ignores attributes,
 * then dispatches each child by lower-cased name until the end tag of the element it started on.
 * For most settings it accepts both a prefixed name such as QrVersion and a short name such as
 * Version. Scalar values are parsed from element text, while StructuredAppend is handed to its own
 * serializer. writeNamedProperties emits the short names, so its output reads back through the
 * short-name cases, and unknown children or children raising XmlException are skipped.
 */
package com.aspose.barcode.internal.xmlparameters;

import com.aspose.barcode.generation.ECIEncodings;
import com.aspose.barcode.generation.MicroQRVersion;
import com.aspose.barcode.generation.QREncodeMode;
import com.aspose.barcode.generation.QREncodeType;
import com.aspose.barcode.generation.QRErrorLevel;
import com.aspose.barcode.generation.QRVersion;
import com.aspose.barcode.generation.QrParameters;
import com.aspose.barcode.generation.RectMicroQRVersion;
import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.arrays.SystemType;
import com.aspose.barcode.internal.exceptions3.XmlException;
import com.aspose.barcode.internal.util.AttributeNameTable;
import com.aspose.barcode.internal.xml.XmlReader;
import com.aspose.barcode.internal.xml.XmlWriter;

/**
 * Reads and writes QrParameters properties.
 */
class QrParametersSerializer extends BarcodeParametersSerializer2 {

    private final QrParameters qrParameters;

    /**
     * Holds the prefixed lower-case names and is consulted only in the attribute walk, where no
     * index is acted on; the child switch uses its own literals, including
     * encodegs1separatorinbytemode, which this table does not list.
     */
    private static final AttributeNameTable ATTRIBUTE_NAMES = new AttributeNameTable(
        "aspectratio",
        "qreciencoding",
        "qrencodemode",
        "qrencodetype",
        "qrerrorlevel",
        "qrversion",
        "microqrversion",
        "rectmicroqrversion",
        "structuredappend"
    );

    public QrParametersSerializer(QrParameters qrParameters) {
        this.qrParameters = qrParameters;
    }

    @Override
    public void readProperties(XmlReader xmlReader) {
        final QrParameters parameters = qrParameters;
        final String outerElementName = xmlReader.getName();
        skipQrAttributes(xmlReader, parameters);
        if (xmlReader.isEmptyElement()) {
            return;
        }
        boolean advance = true;
        // read() is skipped while advance is false, because readElementString and skip already
        // leave the reader on the next node.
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
                    switch (xmlReader.getName().toLowerCase()) {
                        case "aspectratio":
                            parameters.setAspectRatio(stringToFloat(xmlReader.readElementString()));
                            break;
                        case "qreciencoding":
                        case "eciencoding":
                            // ECI encoding goes through parseEnumValue with the type looked up by
                            // class name, not through valueOf; this mirrors enumValueToName on the
                            // write side.
                            parameters.setECIEncoding(parseEnumValue(SystemType.getTypeByName(ECIEncodings.class.getName()), xmlReader.readElementString()));
                            break;
                        case "qrencodemode":
                        case "encodemode":
                            // The element name is matched case-insensitively, but the text must
                            // match a constant name exactly for valueOf; e.g. ENCODEMODE is
                            // accepted as a name.
                            parameters.setEncodeMode(QREncodeMode.valueOf(xmlReader.readElementString()));
                            break;
                        case "qrencodetype":
                        case "encodetype":
                            parameters.setQrEncodeType(QREncodeType.valueOf(xmlReader.readElementString()));
                            break;
                        case "qrerrorlevel":
                        case "errorlevel":
                            parameters.setErrorLevel(QRErrorLevel.valueOf(xmlReader.readElementString()));
                            break;
                        case "qrversion":
                        case "version":
                            parameters.setVersion(QRVersion.valueOf(xmlReader.readElementString()));
                            break;
                        case "microqrversion":
                            parameters.setMicroQRVersion(MicroQRVersion.valueOf(xmlReader.readElementString()));
                            break;
                        case "rectmicroqrversion":
                            parameters.setRectMicroQrVersion(RectMicroQRVersion.valueOf(xmlReader.readElementString()));
                            break;
                        case "structuredappend":
                            // The nested serializer leaves the reader on the StructuredAppend end
                            // tag, and advance = true makes the loop read past it.
                            new QrStructuredAppendParametersSerializer(parameters.getStructuredAppend()).readProperties(xmlReader);
                            advance = true;
                            break;
                        case "encodegs1separatorinbytemode":
                            parameters.setEncodeGS1SeparatorInByteMode(stringToBoolean(xmlReader.readElementString()));
                            break;
                        default:
                            xmlReader.skip();
                            break;
                    }
                } catch (XmlException ex) {
                    xmlReader.skip();
                }
            }
        }
    }

    @Override
    public void writeProperties(XmlWriter xmlWriter) {
        writeNamedProperties(xmlWriter, "Aspose.BarCode.Reader.Properties.BarcodeParameters.QrParameters");
    }

    @Override
    public void writeNamedProperties(XmlWriter xmlWriter, String elementName) {
        final QrParameters parameters = qrParameters;
        xmlWriter.writeStartElement(elementName);
        xmlWriter.writeElementString("AspectRatio", floatToString(parameters.getAspectRatio()));
        // Written with enumValueToName, so it reads back through parseEnumValue in the eciencoding
        // case.
        xmlWriter.writeElementString("ECIEncoding", enumValueToName(SystemType.getTypeByName(ECIEncodings.class.getName()), parameters.getECIEncoding()));
        xmlWriter.writeElementString("EncodeMode", parameters.getEncodeMode().name());
        xmlWriter.writeElementString("EncodeType", parameters.getQrEncodeType().name());
        xmlWriter.writeElementString("ErrorLevel", parameters.getErrorLevel().name());
        xmlWriter.writeElementString("Version", parameters.getVersion().name());
        // MicroQrVersion and RectMicroQrVersion lower-case to the microqrversion and
        // rectmicroqrversion cases of the read switch.
        xmlWriter.writeElementString("MicroQrVersion", parameters.getMicroQRVersion().name());
        xmlWriter.writeElementString("RectMicroQrVersion", parameters.getRectMicroQrVersion().name());
        new QrStructuredAppendParametersSerializer(parameters.getStructuredAppend()).writeNamedProperties(xmlWriter, "StructuredAppend");
        // Written after the nested StructuredAppend element; reading does not depend on child
        // order, since each child is dispatched by name.
        xmlWriter.writeElementString("EncodeGS1SeparatorInByteMode", booleanToString(parameters.getEncodeGS1SeparatorInByteMode()));
        xmlWriter.writeEndElement();
    }

    /**
     * Walks the attributes without applying any and ignores namespace declarations, then returns
     * to the element so that isEmptyElement refers to it.
     */
    private void skipQrAttributes(XmlReader xmlReader, QrParameters parameters) {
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
