/*
 * Gives an EmptyRecord the type code 52; the record carries no data of its own.
 */
package com.aspose.barcode.internal.metafilerecords;

/**
 * Record with no payload and no replay override.
 */
public final class RealizePaletteRecord extends com.aspose.barcode.internal.binrecords.EmptyRecord {
    /**
     * @return The type of record.
     */

    @Override
    public int getType() {
        return 52;
    }
}
