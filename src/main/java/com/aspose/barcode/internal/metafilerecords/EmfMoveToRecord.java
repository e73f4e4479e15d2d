/*
 * Defines the type code and the replay step for a move-to point; reading, size and writing come
 * from PointRecord.
 */
package com.aspose.barcode.internal.metafilerecords;

import com.aspose.barcode.internal.graphics2.Container;
import com.aspose.barcode.internal.exceptions.FormatException;

import java.awt.Point;

/**
 * Record holding the target point of a line; the no-argument constructor leaves the location null
 * until the record is read.
 */
public final class EmfMoveToRecord extends com.aspose.barcode.internal.binrecords.PointRecord {
    public EmfMoveToRecord() {
    }

    /**
     * Builds a fresh Point, so the caller's coordinates are copied in and no Point object is
     * shared with the caller.
     */
    public EmfMoveToRecord(int x, int y) {
        location = new Point(x, y);
    }

    /**
     * @return The type of record.
     */

    @Override
    public int getType() {
        return 27;
    }

    @Override
    protected void acceptInternal(Container container, com.aspose.barcode.internal.emf4.Metafile metafile, int recordIndex) throws FormatException {
        // Passes the coordinates rather than the Point itself, so the container keeps no reference
        // to this record's location.
        container.moveTo(location.x, location.y);
    }
}
