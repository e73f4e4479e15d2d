/*
 * Stores a window size as a Dimension, which SizeRecordBase reads and writes as eight bytes. It
 * passes that size to the container's setWindowSize when applied and exposes it through
 * getDimension.
 */
package com.aspose.barcode.internal.metafilerecords;

import com.aspose.barcode.internal.graphics2.Container;
import com.aspose.barcode.internal.exceptions.FormatException;

import java.awt.Dimension;

public final class WindowSizeRecord extends SizeRecordBase {
    public WindowSizeRecord() {
    }

    @Override
    protected void acceptInternal(Container container, com.aspose.barcode.internal.emf4.Metafile metafile, int recordIndex) throws FormatException {
        container.setWindowSize(size);
    }


    public WindowSizeRecord(int width, int height) {
        size = new Dimension(width, height);
    }

    /**
     * @return The type of record.
     */

    @Override
    public int getType() {
        return 9;
    }

    /**
     * Returns the stored object itself, so changing it changes the record.
     */
    public Dimension getDimension() {
        return size;
    }
}
