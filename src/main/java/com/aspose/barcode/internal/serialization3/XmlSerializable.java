package com.aspose.barcode.internal.serialization3;

import com.aspose.barcode.internal.converters.XmlSchema;

public interface XmlSerializable {
    /**
     * Supplies the schema description of the implementing type, alongside its own read and write.
     */
    XmlSchema getTypeInfo();

    /**
     * Generates an object from its XML representation.
     **/
    void read(com.aspose.barcode.internal.xml.XmlReader s);

    /**
     * Converts an object into its XML representation.
     **/
    void write(com.aspose.barcode.internal.xml.XmlWriter s);
}
