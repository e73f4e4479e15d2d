/*
 * Marks its strings as UTF-16 text for the shared parsing, sizing and writing in
 * PolyTextOutRecordBase.
 */
package com.aspose.barcode.internal.emf;

/**
 * Several strings stored as UTF-16.
 */
public final class PolyTextOutWRecord extends PolyTextOutRecordBase {
    @Override
    protected boolean isUnicode() {
        return true;
    }

    @Override
    public int getType() {
        return 97;
    }
}
