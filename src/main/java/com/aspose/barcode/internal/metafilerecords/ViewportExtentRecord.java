package com.aspose.barcode.internal.metafilerecords;

import com.aspose.barcode.internal.graphics2.Container;
import com.aspose.barcode.internal.exceptions.FormatException;

import java.awt.Point;

/**
 * Record holding the viewport extent in a Point, with width stored as x and height as y.
 */
public final class ViewportExtentRecord extends com.aspose.barcode.internal.binrecords.MutablePointRecord {
    public ViewportExtentRecord() {
    }

    public ViewportExtentRecord(int width, int height) {
        // The width goes into x and the height into y, so consumers must read the extent from
        // those two fields.
        location = new Point(width, height);
    }

    /**
     * @return The type of record.
     */
    @Override
    public int getType() {
        return 12;
    }

    @Override
    protected void acceptInternal(Container container, com.aspose.barcode.internal.emf4.Metafile metafile, int recordIndex) throws FormatException {
        container.setViewportExtent(location);
    }
}
