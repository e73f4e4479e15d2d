/*
 * Gives a RectangleBlockRecord the type code 73, so records of that type reuse its reading, sizing
 * and writing.
 */
package com.aspose.barcode.internal.metafilerecords;

/**
 * Record with the rectangle block layout inherited from its base class and no replay override.
 */
public final class InvertRegionRecord extends com.aspose.barcode.internal.binrecords.RectangleBlockRecord {
    /**
     * @return The type of record.
     */

    @Override
    public int getType() {
        return 73;
    }
}
