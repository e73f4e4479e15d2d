/*
 * Stores a viewport size as a Dimension, which SizeRecordBase reads and writes as eight bytes, and
 * gives it to the container's setViewportSize when applied.
 */
package com.aspose.barcode.internal.metafilerecords;

import com.aspose.barcode.internal.graphics2.Container;
import com.aspose.barcode.internal.exceptions.FormatException;

import java.awt.Dimension;

public final class ViewportSizeRecord extends SizeRecordBase {
    public ViewportSizeRecord() {
    }

    public ViewportSizeRecord(int width, int height) {
        // A new Dimension is built, so nothing is shared with the caller.
        size = new Dimension(width, height);
    }

    /**
     * @return The type of record.
     */
    @Override
    public int getType() {
        return 11;
    }

    @Override
    protected void acceptInternal(Container container, com.aspose.barcode.internal.emf4.Metafile metafile, int recordIndex) throws FormatException {
        container.setViewportSize(size);
    }
}
