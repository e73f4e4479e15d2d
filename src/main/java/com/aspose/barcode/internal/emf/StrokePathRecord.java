/*
 * Record type 64: on playback it asks the container to stroke the current path bracket without
 * filling it; the bounds are given either to the constructor or when the record is read.
 */
package com.aspose.barcode.internal.emf;

import com.aspose.barcode.internal.binrecords.RectangleRecord;
import com.aspose.barcode.internal.emf4.Metafile;
import com.aspose.barcode.internal.exceptions.FormatException;
import com.aspose.barcode.internal.graphics2.Container;

/**
 * STROKEPATH: paints the path bracket; the bounds are kept as read.
 */
public final class StrokePathRecord extends RectangleRecord {
    public StrokePathRecord() {
    }

    public StrokePathRecord(java.awt.Rectangle bounds) {
        this.bounds = bounds;
    }

    @Override
    public int getType() {
        // EMF record type 64.
        return 64;
    }

    @Override
    protected void acceptInternal(Container container, Metafile metafile, int index) throws FormatException {
        // Fill false and stroke true, the reverse of FillPathRecord.
        container.paintPath(false, true);
    }
}
