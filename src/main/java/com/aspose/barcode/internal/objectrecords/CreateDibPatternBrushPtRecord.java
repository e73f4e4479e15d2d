/*
 * Record of type 94 whose constructor fills three fields inherited from BaseRecord; the
 * no-argument constructor leaves them as BaseRecord sets them.
 */
package com.aspose.barcode.internal.objectrecords;

import com.aspose.barcode.internal.bitmap.CellKey;

/**
 * Creates a DIB pattern brush from a packed bitmap.
 * 
 */
public final class CreateDibPatternBrushPtRecord extends BaseRecord {

    public CreateDibPatternBrushPtRecord() {

    }

    /**
     * Creates the record from the bitmap and flags of the given key.
     * 
     * @param key Source of the bitmap and flags
     * @param recordKey Record id
     */
    public CreateDibPatternBrushPtRecord(CellKey key, int recordKey) {
        // Only the style and column index come from the CellKey; the inherited key field gets
        // recordKey instead.
        shape = key.getStyle();
        flags = key.getColIndex();
        this.key = recordKey;
    }

    /**
     * Record type.
     * 
     * @return The metafile's record type.
     */
    @Override
    public int getType() {
        return 94;
    }
}
