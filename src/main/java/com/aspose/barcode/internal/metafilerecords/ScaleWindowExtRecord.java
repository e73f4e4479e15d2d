package com.aspose.barcode.internal.metafilerecords;

/**
 * Rectangle record with no replay override of its own.
 */
public final class ScaleWindowExtRecord extends RectRecordBase {
    /**
     * @return The type of record.
     */

    @Override
    public int getType() {
        return 32;
    }
}
