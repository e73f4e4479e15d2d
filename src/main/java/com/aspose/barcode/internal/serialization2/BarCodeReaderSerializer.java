/*
 * Reads and writes the properties of a BarCodeReader as XML, delegating its quality and barcode
 * settings to their own serializers as nested elements. Reading takes the read type from either an
 * attribute or a child element, and child names are matched case-insensitively in any order.
 * Writing always emits QualitySettings, BarcodeSettings, Timeout and BarCodeReadType in that
 * order. The nested serializers are created on each call around the objects returned by the
 * reader's getters, so they change those objects directly.
 */
package com.aspose.barcode.internal.serialization2;

import com.aspose.barcode.barcoderecognition.BarCodeReader;
import com.aspose.barcode.barcoderecognition.BaseDecodeType;
import com.aspose.barcode.barcoderecognition.DecodeType;
import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.exceptions3.XmlException;
import com.aspose.barcode.internal.xmlparameters.BarcodeParametersSerializer2;
import com.aspose.barcode.internal.xml.XmlReader;
import com.aspose.barcode.internal.xml.XmlWriter;

public class BarCodeReaderSerializer extends BarcodeParametersSerializer2 {
   private final BarCodeReader barCodeReader;

   public BarCodeReaderSerializer(BarCodeReader barCodeReader) {
      this.barCodeReader = barCodeReader;
   }

   @Override
   public void readProperties(XmlReader xmlReader) {
      BarCodeReader target = this.barCodeReader;
      // Captured before the attributes are read, so the loop can stop at this element's own end
      // tag.
      String endElementName = xmlReader.getName();
      this.readAttributes(xmlReader, target);
      // An empty element has no children, so only its attributes apply.
      if (!xmlReader.isEmptyElement()) {
         // node type 1 is an element, 15 an end element
         boolean ok = xmlReader.read();
         // Ends at the matching end tag, at the end of input, or when read returns false.
         while(ok && !xmlReader.isEof() && (xmlReader.getNodeType() != 15 || !StringUtil.areEqual(xmlReader.getName(), endElementName))) {
            if (xmlReader.getNodeType() == 1) {
               try {
                  switch(xmlReader.getName().toLowerCase()) {
                  case "barcodereadtype":
                     target.setBarCodeReadType(parseDecodeType(xmlReader.readElementString()));
                     break;
                  case "barcodesettings":
                     BarcodeSettingsSerializer barcodeSettingsSerializer = new BarcodeSettingsSerializer(target.getBarcodeSettings());
                     // The nested reader stops on its own end tag, so this loop reads past it to
                     // the next sibling.
                     barcodeSettingsSerializer.readProperties(xmlReader);
                     ok = xmlReader.read();
                     break;
                  case "qualitysettings":
                     QualitySettingsSerializer qualitySettingsSerializer = new QualitySettingsSerializer(target.getQualitySettings());
                     qualitySettingsSerializer.readProperties(xmlReader);
                     ok = xmlReader.read();
                     break;
                  case "timeout":
                     target.setTimeout(this.stringToInt(xmlReader.readElementString()));
                     break;
                  // Unknown children are skipped whole, including their content.
                  default:
                     xmlReader.skip();
                  }
               } catch (XmlException e) {
                  xmlReader.skip();
               }
            } else {
               ok = xmlReader.read();
            }
         }

      }
   }

   @Override
   public void writeProperties(XmlWriter xmlWriter) {
      this.writeNamedProperties(xmlWriter, "Aspose.BarCode.Reader.Properties");
   }

   @Override
   public void writeNamedProperties(XmlWriter xmlWriter, String elementName) {
      BarCodeReader target = this.barCodeReader;
      xmlWriter.writeStartElement(elementName);
      QualitySettingsSerializer qualitySettingsSerializer = new QualitySettingsSerializer(target.getQualitySettings());
      qualitySettingsSerializer.writeNamedProperties(xmlWriter, "QualitySettings");
      BarcodeSettingsSerializer barcodeSettingsSerializer = new BarcodeSettingsSerializer(target.getBarcodeSettings());
      barcodeSettingsSerializer.writeNamedProperties(xmlWriter, "BarcodeSettings");
      // Timeout is written as text through intToString and read back through stringToInt.
      xmlWriter.writeElementString("Timeout", this.intToString(target.getTimeout()));
      // Written with toString and read back through parseDecodeType.
      xmlWriter.writeElementString("BarCodeReadType", target.getBarCodeReadType().toString());
      xmlWriter.writeEndElement();
   }

   private void readAttributes(XmlReader xmlReader, BarCodeReader target) {
      while(xmlReader.moveToNextAttribute()) {
         // "xmlns".equals tolerates a null prefix, and namespace declarations are not treated as
         // properties.
         if (!"xmlns".equals(xmlReader.getPrefix())) {
            switch(xmlReader.getLocalName().toLowerCase()) {
            case "barcodereadtype":
               // The attribute sets the read type before any child element is read, so a
               // BarCodeReadType child element, if present, overrides it.
               target.setBarCodeReadType(parseDecodeType(xmlReader.getValue()));
               break;
            default:
            }
         }
      }

      xmlReader.moveToElement();
   }

   // unknown names fall back to DecodeType.NONE
   private static BaseDecodeType parseDecodeType(String text) {
      BaseDecodeType type = BaseDecodeType.tryParseBaseDecodeType(text);
      return type != null ? type : DecodeType.NONE;
   }
}
