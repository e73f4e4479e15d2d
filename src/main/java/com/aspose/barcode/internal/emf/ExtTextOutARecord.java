/*
 * Selects the single-byte text path of ExtTextOutRecordBase and supplies this record's type code.
 */
package com.aspose.barcode.internal.emf;

/**
 * One string stored as single bytes.
 */
public final class ExtTextOutARecord extends ExtTextOutRecordBase {
    @Override
    protected boolean isUnicode() {
        // read, getFlags and writeTo all consult this flag.
        return false;
    }

    @Override
    public int getType() {
        return 83;
    }
}
