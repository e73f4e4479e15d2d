/*
 * Reads and writes BarcodeSettings as XML, with the AustraliaPost settings nested as a child
 * element handled by their own serializer. readProperties scans the children of the current
 * element until its matching end tag, dispatching on the lowercased child name.
 * writeNamedProperties emits AustraliaPost first and then four scalar properties under the
 * caller's element name. BarCodeReaderSerializer uses the name "BarcodeSettings", which its reader
 * matches in lowercase.
 */
package com.aspose.barcode.internal.serialization2;

import com.aspose.barcode.barcoderecognition.BarcodeSettings;
import com.aspose.barcode.barcoderecognition.ChecksumValidation;
import com.aspose.barcode.internal.exceptions3.XmlException;
import com.aspose.barcode.internal.xmlparameters.BarcodeParametersSerializer2;
import com.aspose.barcode.internal.xml.XmlReader;
import com.aspose.barcode.internal.xml.XmlWriter;

public class BarcodeSettingsSerializer extends BarcodeParametersSerializer2 {
   private final BarcodeSettings settings;

   public BarcodeSettingsSerializer(BarcodeSettings settings) {
      this.settings = settings;
   }

   @Override
   public void readProperties(XmlReader xmlReader) {
      BarcodeSettings target = this.settings;
      // The current element's name marks where this element ends.
      String endElementName = xmlReader.getName();
      this.readAttributes(xmlReader, target);
      if (!xmlReader.isEmptyElement()) {
         // node type 1 is an element, 15 an end element
         boolean ok = xmlReader.read();
         while(ok && !xmlReader.isEof() && (xmlReader.getNodeType() != 15 || !xmlReader.getName().equals(endElementName))) {
            if (xmlReader.getNodeType() == 1) {
               try {
                  switch(xmlReader.getName().toLowerCase()) {
                  case "australiapost":
                     // The nested serializer edits, in place, the AustraliaPost object returned by
                     // the getter.
                     AustraliaPostSerializer australiaPostSerializer = new AustraliaPostSerializer(target.getAustraliaPost());
                     australiaPostSerializer.readProperties(xmlReader);
                     // Moves past the end tag where the nested read stops.
                     ok = xmlReader.read();
                     break;
                  case "checksumvalidation":
                     // An unknown constant name makes valueOf throw IllegalArgumentException,
                     // which the handler below does not catch.
                     target.setChecksumValidation(ChecksumValidation.valueOf(xmlReader.readElementString()));
                     break;
                  case "detectencoding":
                     // Boolean text goes through the inherited stringToBoolean helper, the
                     // counterpart of the booleanToString used when writing.
                     target.setDetectEncoding(this.stringToBoolean(xmlReader.readElementString()));
                     break;
                  case "onlyrequestedtypes":
                     target.setOnlyRequestedTypes(this.stringToBoolean(xmlReader.readElementString()));
                     break;
                  case "stripfnc":
                     target.setStripFNC(this.stringToBoolean(xmlReader.readElementString()));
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
      this.writeNamedProperties(xmlWriter, "Aspose.BarCode.Reader.Properties.BarcodeSettings");
   }

   @Override
   public void writeNamedProperties(XmlWriter xmlWriter, String elementName) {
      BarcodeSettings target = this.settings;
      xmlWriter.writeStartElement(elementName);
      AustraliaPostSerializer australiaPostSerializer = new AustraliaPostSerializer(target.getAustraliaPost());
      australiaPostSerializer.writeNamedProperties(xmlWriter, "AustraliaPost");
      // Enum values are written with enumToString; reading expects a constant name that valueOf
      // accepts.
      xmlWriter.writeElementString("ChecksumValidation", this.enumToString(target.getChecksumValidation()));
      xmlWriter.writeElementString("DetectEncoding", this.booleanToString(target.getDetectEncoding()));
      xmlWriter.writeElementString("OnlyRequestedTypes", this.booleanToString(target.isOnlyRequestedTypes()));
      xmlWriter.writeElementString("StripFNC", this.booleanToString(target.getStripFNC()));
      xmlWriter.writeEndElement();
   }

   private void readAttributes(XmlReader xmlReader, BarcodeSettings target) {
      while(xmlReader.moveToNextAttribute()) {
         if (!xmlReader.getPrefix().equals("xmlns")) {
            // No case is listed, so attributes are visited without effect.
            switch(xmlReader.getLocalName().toLowerCase()) {
            }
         }
      }

      // Returns the reader from the last attribute to the element before the empty-element check.
      xmlReader.moveToElement();
   }
}
