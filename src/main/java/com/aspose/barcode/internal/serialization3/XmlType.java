package com.aspose.barcode.internal.serialization3;

/**
 * XML type of a serialized value: its name, whether the value can be null and whether the schema
 * marks it nillable.
 */
class XmlType {
    private final String name;
    /**
     * Two separate flags: canBeNull is about the value itself, nillable about the schema. All
     * three fields are fixed at construction.
     */
    private final boolean canBeNull;
    private final boolean nillable;

    XmlType(String name, boolean canBeNull, boolean nillable) {
        this.name = name;
        this.canBeNull = canBeNull;
        this.nillable = nillable;
    }

    public String getName() {
        return name;
    }

    public boolean canBeNull() {
        return canBeNull;
    }

    public boolean isNillable() {
        return nillable;
    }
}
