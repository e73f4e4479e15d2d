/*
 * Record type 62: on playback it asks the container to paint the current path bracket filled but
 * not stroked.
 */
package com.aspose.barcode.internal.emf;

import com.aspose.barcode.internal.binrecords.RectangleRecord;
import com.aspose.barcode.internal.emf4.Metafile;
import com.aspose.barcode.internal.exceptions.FormatException;
import com.aspose.barcode.internal.graphics2.Container;

/**
 * FILLPATH: paints the path bracket; the bounds are kept as read.
 */
public final class FillPathRecord extends RectangleRecord {
    public FillPathRecord() {
    }

    public FillPathRecord(java.awt.Rectangle bounds) {
        this.bounds = bounds;
    }

    @Override
    public int getType() {
        // EMF record type 62.
        return 62;
    }

    @Override
    protected void acceptInternal(Container container, Metafile metafile, int index) throws FormatException {
        // The first flag is fill and the second stroke, as in the stroke and stroke-and-fill
        // records.
        container.paintPath(true, false);
    }
}
