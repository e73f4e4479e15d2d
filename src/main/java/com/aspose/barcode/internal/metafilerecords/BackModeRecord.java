/*
 * Holds one integer background mode. When the record is applied, it passes that mode unchanged to
 * the container's setBackMode, so drawing after it uses that mode.
 */
package com.aspose.barcode.internal.metafilerecords;

import com.aspose.barcode.internal.graphics2.Container;
import com.aspose.barcode.internal.exceptions.FormatException;

public final class BackModeRecord extends com.aspose.barcode.internal.binrecords.IntegerRecord {
    public BackModeRecord() {
    }

    public BackModeRecord(int backMode) {
        this.value = backMode;
    }

    /**
     * @return The type of record.
     */

    @Override
    public int getType() {
        // Fixed type id that marks this record kind.
        return 18;
    }

    @Override
    protected void acceptInternal(Container container, com.aspose.barcode.internal.emf4.Metafile metafile, int recordIndex) throws FormatException {
        container.setBackMode(value);
    }
}
