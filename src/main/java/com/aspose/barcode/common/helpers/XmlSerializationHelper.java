/*
 * Serialises a value to an XML file with java.beans.XMLEncoder and reads the first object back
 * with XMLDecoder. Both directions cast through the SystemType's native class, and IOExceptions
 * are rethrown as UncheckedIOException.
 */
package com.aspose.barcode.common.helpers;

import com.aspose.barcode.internal.arrays.SystemType;

import java.beans.XMLDecoder;
import java.beans.XMLEncoder;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;

/**
 * Writes an object's bean properties to an XML file and reads them back, with the JDK's
 * XMLEncoder and XMLDecoder.
 */
public class XmlSerializationHelper {
    public static void serialize(Object value, String xmlFile, SystemType type) {
        XmlWriterSettings settings = new XmlWriterSettings();
        settings.setIndent(true);
        settings.setIndentAmount(1);
        serialize(value, xmlFile, settings, type);
    }

    public static void serialize(Object value, String xmlFile, XmlWriterSettings settings, SystemType type) {
        try (FileOutputStream stream = new FileOutputStream(xmlFile);
             XMLEncoder encoder = new XMLEncoder(stream, "UTF-8", !settings.isOmitXmlDeclaration(), 0)) {
            // A value that is not of the type's class fails the cast with ClassCastException
            // before anything is encoded, although the file has already been opened and truncated.
            encoder.writeObject(type.getNativeType().cast(value));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static Object deserialize(String xmlFile, SystemType type) {
        try (XMLDecoder decoder = new XMLDecoder(new FileInputStream(xmlFile))) {
            // Only the first object in the file is read, and it must be an instance of the type's
            // class.
            return type.getNativeType().cast(decoder.readObject());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
