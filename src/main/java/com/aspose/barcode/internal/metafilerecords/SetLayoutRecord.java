package com.aspose.barcode.internal.metafilerecords;

/**
 * Integer record with no replay override, identified only by its type.
 */
public final class SetLayoutRecord extends com.aspose.barcode.internal.binrecords.IntegerRecord {
    /**
     * @return The type of record.
     */

    @Override
    public int getType() {
        return 115;
    }
}
