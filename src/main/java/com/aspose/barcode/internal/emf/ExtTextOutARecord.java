package com.aspose.barcode.internal.emf;

/**
 * One string stored as single bytes.
 */
public final class ExtTextOutARecord extends Decoder {
    @Override
    protected boolean isFilled() {
        return false;
    }

    @Override
    public int getType() {
        // Fixed record type code 83 for this single-byte text record.
        return 83;
    }
}
