/*
 * Record type 63: on playback it asks the container to paint the current path bracket both filled
 * and stroked.
 */
package com.aspose.barcode.internal.emf;

import com.aspose.barcode.internal.binrecords.RectangleRecord;
import com.aspose.barcode.internal.emf4.Metafile;
import com.aspose.barcode.internal.exceptions.FormatException;
import com.aspose.barcode.internal.graphics2.Container;

/**
 * STROKEANDFILLPATH: paints the path bracket; the bounds are kept as read.
 */
public final class StrokeAndFillPathRecord extends RectangleRecord {
    @Override
    public int getType() {
        // EMF record type 63.
        return 63;
    }

    @Override
    protected void acceptInternal(Container container, Metafile metafile, int index) throws FormatException {
        // Both flags are true, so the path is filled and stroked.
        container.paintPath(true, true);
    }
}
