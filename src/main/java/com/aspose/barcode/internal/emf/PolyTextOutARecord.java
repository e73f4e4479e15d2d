/*
 * Marks its strings as single-byte text for the shared parsing, sizing and writing in
 * PolyTextOutRecordBase.
 */
package com.aspose.barcode.internal.emf;

/**
 * Several strings stored as single bytes.
 */
public final class PolyTextOutARecord extends PolyTextOutRecordBase {
    @Override
    protected boolean isUnicode() {
        return false;
    }

    @Override
    public int getType() {
        return 96;
    }
}
