/*
 * Holds one integer polygon fill mode and passes it unchanged to the container's setPolyFillMode
 * when the record is applied.
 */
package com.aspose.barcode.internal.metafilerecords;

import com.aspose.barcode.internal.graphics2.Container;
import com.aspose.barcode.internal.exceptions.FormatException;

public final class PolyFillModeRecord extends com.aspose.barcode.internal.binrecords.IntegerRecord {
    /**
     * Leaves the inherited value at its default until something else sets it.
     */
    public PolyFillModeRecord() {
    }

    public PolyFillModeRecord(int polyFillMode) {
        value = polyFillMode;
    }

    /**
     * @return The type of record.
     */
    @Override
    public int getType() {
        // Fixed type id for this record kind.
        return 19;
    }

    @Override
    protected void acceptInternal(Container container, com.aspose.barcode.internal.emf4.Metafile metafile, int recordIndex) throws FormatException {
        container.setPolyFillMode(value);
    }
}
