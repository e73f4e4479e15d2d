/*
 * Supplies type code 31 for a scale-extent record whose reading, writing and replay all come from
 * ScaleExtRecordBase.
 */
package com.aspose.barcode.internal.metafilerecords;

/**
 * Scale-extent record with no replay override of its own.
 */
public final class ScaleViewportExtRecord extends ScaleExtRecordBase {
    /**
     * @return The type of record.
     */

    @Override
    public int getType() {
        return 31;
    }
}
