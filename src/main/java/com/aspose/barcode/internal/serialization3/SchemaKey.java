/*
 * Hashable key that describes a schema entry by its name, array flag, element flag and a signature
 * string built from its parts, plus the namespace and type map held by the base class. Equality
 * also defers to the base class's schema check.
 */
package com.aspose.barcode.internal.serialization3;

import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.arrays.SystemType;

class SchemaKey extends SchemaBase {

    private String name;
    private boolean isArray;
    private String signature;
    private boolean isAttribute;
    private boolean isElement;

    public SchemaKey(String name, boolean isArray, SchemaPart[] parts, boolean isAttribute, boolean isElement, String namespace, SystemType[] typeMap) {
        super(namespace, typeMap);

        this.name = name;
        this.isArray = isArray;
        this.isAttribute = isAttribute;
        this.isElement = isElement;

        // The signature is the part count followed by the text each part appends, in order; with
        // two parts it starts with 2.
        com.aspose.barcode.internal.ms.System.Text.StringBuilder sb = new com.aspose.barcode.internal.ms.System.Text.StringBuilder();
        sb.append(com.aspose.barcode.internal.arrays.Int32Utils.formatInt(parts.length, com.aspose.barcode.internal.datetime.FormatProvider.getDefault()));
        for (SchemaPart part : parts)
            part.appendTo(sb);
        this.signature = sb.toString();
    }

    @Override
    public boolean equals(Object o) {
        SchemaKey sk2 = (o instanceof SchemaKey ? (SchemaKey) o : null);
        if (sk2 == null)
            return false;
        if (this.isElement != sk2.isElement)
            return false;

        if (!StringUtil.equalsValue(this.name, sk2.name))
            return false;
        if (this.isArray != sk2.isArray)
            return false;
        if (!StringUtil.equalsValue(this.signature, sk2.signature))
            return false;

        return super.isSameSchema(sk2);
    }

    /**
     * Hashes only the signature, which equal keys share, so it stays consistent with equals;
     * isAttribute takes part in neither.
     */
    @Override
    public int hashCode() {
        return signature.hashCode();
    }


}
