/*
 * Serializes an object by letting every coder in the inherited coders collection write its fields
 * to the same writer, in iteration order, under a fixed type name.
 */
package com.aspose.barcode.internal.xml2;

import com.aspose.barcode.internal.serialization3.ObjectWriter;
import com.aspose.barcode.internal.converters.TypeCoder;

class XmlReaderSettingsWriter extends TypeCoder {
    final TypeCoder owner;

    XmlReaderSettingsWriter(TypeCoder owner) {
        super();
        this.owner = owner;
    }

    @Override
    public String typeName() {
        return "com.aspose.barcode.internal.ms.System.Xml.XmlReaderSettings";
    }

    @Override
    public void writeFields(Object obj, ObjectWriter w) {
        for (TypeCoder coder : coders) {
            coder.writeFields(obj, w);
        }
    }
}
