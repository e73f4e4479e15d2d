/*
 * Reads and writes QualitySettings as XML, one child element per property. Reading looks up each
 * lowercased child name in a fixed table and dispatches on its position, so the table order and
 * the case numbers must stay in step. Writing emits all seven properties under the caller's
 * element name. The class is package-private and is driven by BarCodeReaderSerializer, which
 * writes it as "QualitySettings" and reads it back when it meets that element.
 */
package com.aspose.barcode.internal.serialization2;

import com.aspose.barcode.barcoderecognition.BarcodeQualityMode;
import com.aspose.barcode.barcoderecognition.ComplexBackgroundMode;
import com.aspose.barcode.barcoderecognition.DeconvolutionMode;
import com.aspose.barcode.barcoderecognition.InverseImageMode;
import com.aspose.barcode.barcoderecognition.QualitySettings;
import com.aspose.barcode.barcoderecognition.XDimensionMode;
import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.exceptions3.XmlException;
import com.aspose.barcode.internal.util.AttributeNameTable;
import com.aspose.barcode.internal.xmlparameters.BarcodeParametersSerializer2;
import com.aspose.barcode.internal.xml.XmlReader;
import com.aspose.barcode.internal.xml.XmlWriter;

class QualitySettingsSerializer extends BarcodeParametersSerializer2 {
   private final QualitySettings settings;
   /**
    * Lowercase names at positions 0 to 6; inserting a name shifts every later index and so breaks
    * the numbered cases.
    */
   private static final AttributeNameTable propertyNames = new AttributeNameTable(
      new String[]{
         "allowincorrectbarcodes",
         "barcodequality",
         "complexbackground",
         "deconvolution",
         "inverseimage",
         "minimalxdimension",
         "xdimension"
      }
   );

   public QualitySettingsSerializer(QualitySettings settings) {
      this.settings = settings;
   }

   @Override
   public void readProperties(XmlReader xmlReader) {
      QualitySettings target = this.settings;
      // Used to stop at this element's own end tag, so that nested elements with other names do
      // not end the loop.
      String endElementName = xmlReader.getName();
      this.readAttributes(xmlReader, target);
      // An empty element is left as it is, with only its attributes considered.
      if (!xmlReader.isEmptyElement()) {
         // node type 1 is an element, 15 an end element
         boolean ok = xmlReader.read();
         while(ok && !xmlReader.isEof() && (xmlReader.getNodeType() != 15 || !StringUtil.areEqual(xmlReader.getName(), endElementName))) {
            if (xmlReader.getNodeType() == 1) {
               try {
                  // cases follow the order of propertyNames
                  switch(propertyNames.indexOf(StringUtil.toLower(xmlReader.getName()))) {
                  case 0:
                     target.setAllowIncorrectBarcodes(this.stringToBoolean(xmlReader.readElementString()));
                     break;
                  case 1:
                     // Enum text must match a constant name exactly; otherwise valueOf throws
                     // IllegalArgumentException, which the XmlException handler does not catch.
                     target.setBarcodeQuality(BarcodeQualityMode.valueOf(xmlReader.readElementString()));
                     break;
                  case 2:
                     target.setComplexBackground(ComplexBackgroundMode.valueOf(xmlReader.readElementString()));
                     break;
                  case 3:
                     target.setDeconvolution(DeconvolutionMode.valueOf(xmlReader.readElementString()));
                     break;
                  case 4:
                     target.setInverseImage(InverseImageMode.valueOf(xmlReader.readElementString()));
                     break;
                  case 5:
                     target.setMinimalXDimension(this.stringToFloat(xmlReader.readElementString()));
                     break;
                  case 6:
                     target.setXDimension(XDimensionMode.valueOf(xmlReader.readElementString()));
                     break;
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
      this.writeNamedProperties(xmlWriter, "Aspose.BarCode.Reader.Properties.QualitySettings");
   }

   @Override
   public void writeNamedProperties(XmlWriter xmlWriter, String elementName) {
      QualitySettings target = this.settings;
      xmlWriter.writeStartElement(elementName);
      xmlWriter.writeElementString("AllowIncorrectBarcodes", this.booleanToString(target.getAllowIncorrectBarcodes()));
      xmlWriter.writeElementString("BarcodeQuality", this.enumToString(target.getBarcodeQuality()));
      xmlWriter.writeElementString("ComplexBackground", this.enumToString(target.getComplexBackground()));
      xmlWriter.writeElementString("Deconvolution", this.enumToString(target.getDeconvolution()));
      xmlWriter.writeElementString("InverseImage", this.enumToString(target.getInverseImage()));
      // Written through floatToString and read back through stringToFloat in case 5.
      xmlWriter.writeElementString("MinimalXDimension", this.floatToString(target.getMinimalXDimension()));
      xmlWriter.writeElementString("XDimension", this.enumToString(target.getXDimension()));
      xmlWriter.writeEndElement();
   }

   private void readAttributes(XmlReader xmlReader, QualitySettings target) {
      while(xmlReader.moveToNextAttribute()) {
         if (!"xmlns".equals(xmlReader.getPrefix())) {
            // The switch has no cases, so every attribute is looked up but none changes the
            // settings.
            switch(propertyNames.indexOf(StringUtil.toLower(xmlReader.getLocalName()))) {
            }
         }
      }

      // Leaves the reader on the element again for the isEmptyElement check.
      xmlReader.moveToElement();
   }
}
