/*
 * Stores a viewport origin point in the inherited location field and hands it to the container's
 * setViewportOrigin when the record is applied.
 */
package com.aspose.barcode.internal.metafilerecords;

import com.aspose.barcode.internal.graphics2.Container;
import com.aspose.barcode.internal.exceptions.FormatException;

import java.awt.Point;

/**
 * Record holding the viewport origin in a Point.
 */
public final class ViewportOriginRecord extends com.aspose.barcode.internal.binrecords.MutablePointRecord {
    public ViewportOriginRecord() {
    }

    /**
     * Builds a fresh Point from the two coordinates, so the record shares no object with the
     * caller.
     */
    public ViewportOriginRecord(int x, int y) {
        location = new Point(x, y);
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
        container.setViewportOrigin(location);
    }
}
