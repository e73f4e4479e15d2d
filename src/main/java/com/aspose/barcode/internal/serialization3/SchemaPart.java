package com.aspose.barcode.internal.serialization3;

import com.aspose.barcode.internal.arrays.SystemType;

/**
 * One member of a schema key: its name, namespace and type, written into the key's signature.
 */
class SchemaPart {
    private final String name;
    private final String namespace;
    private final SystemType type;

    SchemaPart(String name, String namespace, SystemType type) {
        this.name = name;
        this.namespace = namespace;
        this.type = type;
    }

    /**
     * Fields 1 to 3 hold the name, namespace and type, and '|' closes the part, so parts can be
     * joined into one key signature.
     */
    void appendTo(com.aspose.barcode.internal.ms.System.Text.StringBuilder sb) {
        XmlWriteHelper.writeStringField(sb, 1, name);
        XmlWriteHelper.writeStringField(sb, 2, namespace);
        XmlWriteHelper.writeObjectField(sb, 3, type);
        sb.append('|');
    }
}
