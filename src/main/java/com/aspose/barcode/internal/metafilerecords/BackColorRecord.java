/*
 * Defines only the type code and the replay step; reading, size and writing all come from
 * ColorRecordBase.
 */
package com.aspose.barcode.internal.metafilerecords;

import com.aspose.barcode.internal.graphics2.Container;
import com.aspose.barcode.internal.exceptions.FormatException;

/**
 * Record carrying a background colour; the 4-byte colour layout is inherited from ColorRecordBase, and
 * replaying it only updates the container's background colour.
 */
public final class BackColorRecord extends ColorRecordBase {
    /**
     * @return The type of record.
     */
    @Override
    public int getType() {
        return 25;
    }

    @Override
    protected void acceptInternal(Container container, com.aspose.barcode.internal.emf4.Metafile metafile, int recordIndex) throws FormatException {
        // color is the field filled by the base class, and nothing here checks whether it was read
        // before replay.
        container.setBackgroundColor(color);
    }
}
