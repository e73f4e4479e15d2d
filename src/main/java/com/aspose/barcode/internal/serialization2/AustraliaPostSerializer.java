/*
 * Reads and writes AustraliaPost settings as XML, one child element per property. readProperties
 * records the current element name, scans attributes, then walks the children until the matching
 * end tag or the end of input, matching child names case-insensitively. writeNamedProperties
 * writes the same two properties under a caller-chosen element name. Parent serializers call it
 * with the short name "AustraliaPost", while writeProperties uses a fully qualified name.
 */
package com.aspose.barcode.internal.serialization2;

import com.aspose.barcode.barcoderecognition.AustraliaPostSettings;
import com.aspose.barcode.barcoderecognition.CustomerInformationInterpretingType;
import com.aspose.barcode.internal.exceptions3.XmlException;
import com.aspose.barcode.internal.xmlparameters.BarcodeParametersSerializer2;
import com.aspose.barcode.internal.xml.XmlReader;
import com.aspose.barcode.internal.xml.XmlWriter;

public class AustraliaPostSerializer extends BarcodeParametersSerializer2 {
   private final AustraliaPostSettings settings;

   public AustraliaPostSerializer(AustraliaPostSettings settings) {
      this.settings = settings;
   }

   @Override
   public void readProperties(XmlReader xmlReader) {
      AustraliaPostSettings target = this.settings;
      // The name of the element the reader stands on, used to recognise its own end tag and stop
      // there.
      String endElementName = xmlReader.getName();
      this.readAttributes(xmlReader, target);
      // An empty element has no children and no end tag to wait for, so the loop is skipped.
      if (!xmlReader.isEmptyElement()) {
         // node type 1 is an element, 15 an end element
         boolean ok = xmlReader.read();
         while(ok && !xmlReader.isEof() && (xmlReader.getNodeType() != 15 || !xmlReader.getName().equals(endElementName))) {
            if (xmlReader.getNodeType() == 1) {
               try {
                  // The cases do not call read; readElementString and skip are left to move the
                  // reader past the element, and unrecognised children are skipped.
                  switch(xmlReader.getName().toLowerCase()) {
                  case "customerinformationinterpretingtype":
                     // valueOf needs the exact constant name; an unknown name throws
                     // IllegalArgumentException, which the XmlException handler below does not
                     // catch.
                     target.setCustomerInformationInterpretingType(
                        CustomerInformationInterpretingType.valueOf(xmlReader.readElementString())
                     );
                     break;
                  case "ignoreendingfillingpatternsforctable":
                     target.setIgnoreEndingFillingPatternsForCTable(this.stringToBoolean(xmlReader.readElementString()));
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
      this.writeNamedProperties(xmlWriter, "Aspose.BarCode.Reader.Properties.BarcodeSettings.AustraliaPost");
   }

   @Override
   public void writeNamedProperties(XmlWriter xmlWriter, String elementName) {
      AustraliaPostSettings target = this.settings;
      xmlWriter.writeStartElement(elementName);
      xmlWriter.writeElementString("CustomerInformationInterpretingType", this.enumToString(target.getCustomerInformationInterpretingType()));
      xmlWriter.writeElementString("IgnoreEndingFillingPatternsForCTable", this.booleanToString(target.getIgnoreEndingFillingPatternsForCTable()));
      xmlWriter.writeEndElement();
   }

   private void readAttributes(XmlReader xmlReader, AustraliaPostSettings target) {
      // No attribute name is matched, so attributes are visited but none changes the settings.
      while(xmlReader.moveToNextAttribute()) {
         if (!xmlReader.getPrefix().equals("xmlns")) {
            switch(xmlReader.getLocalName().toLowerCase()) {
            }
         }
      }

      // Puts the reader back on the element, so the isEmptyElement check that follows sees the
      // element and not its last attribute.
      xmlReader.moveToElement();
   }
}
