/*
 * Supplies type code 21 for a record holding one integer, with storing, reading and writing all
 * inherited from IntegerRecord.
 */
package com.aspose.barcode.internal.metafilerecords;

/**
 * Integer record with no replay override, identified only by its type.
 */
public final class StretchBltModeRecord extends com.aspose.barcode.internal.binrecords.IntegerRecord {
    /**
     * @return The type of record.
     */

    @Override
    public int getType() {
        return 21;
    }
}
