package com.aspose.barcode.internal.emf;

/**
 * Several strings stored as UTF-16.
 */
public final class EmfCreateMonoBrushRecord extends ArcSetRecordBase {
    @Override
    protected boolean isFilled() {
        // UTF-16 text. Type 96 stores the same strings as single bytes.
        return true;
    }

    @Override
    public int getType() {
        return 97;
    }
}
