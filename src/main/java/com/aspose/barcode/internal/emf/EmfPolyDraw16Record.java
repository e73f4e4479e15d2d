package com.aspose.barcode.internal.emf;

/**
 * Several strings stored as single bytes.
 */
public final class EmfPolyDraw16Record extends ArcSetRecordBase {
    @Override
    protected boolean isFilled() {
        // Single-byte text. Type 97 is the UTF-16 counterpart.
        return false;
    }

    @Override
    public int getType() {
        return 96;
    }
}
