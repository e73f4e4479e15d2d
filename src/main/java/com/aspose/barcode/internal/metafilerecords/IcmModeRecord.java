/*
 * Gives an IntegerRecord the type code 98; reading, size and writing of its value all come from
 * the base class.
 */
package com.aspose.barcode.internal.metafilerecords;

/**
 * Integer record with no replay override, so only its type code marks it out.
 */
public final class IcmModeRecord extends com.aspose.barcode.internal.binrecords.IntegerRecord {
    /**
     * @return The type of record.
     */
    @Override
    public int getType() {
        return 98;
    }
}
