/*
 * Holds one integer rop2 value and passes it unchanged to the container's setRop2 when the record
 * is applied.
 */
package com.aspose.barcode.internal.metafilerecords;

import com.aspose.barcode.internal.graphics2.Container;
import com.aspose.barcode.internal.exceptions.FormatException;

public final class Rop2Record extends com.aspose.barcode.internal.binrecords.IntegerRecord {
    public Rop2Record() {
    }

    /**
     * Stores the given value directly with no range check, so any int is accepted.
     */
    public Rop2Record(int rop2) {
        this.value = rop2;
    }

    /**
     * @return The type of record.
     */
    @Override
    public int getType() {
        return 20;
    }

    @Override
    protected void acceptInternal(Container container, com.aspose.barcode.internal.emf4.Metafile metafile, int recordIndex) throws FormatException {
        container.setRop2(value);
    }
}
