/*
 * Defines the type code and the replay step for a brush origin point; storage and byte layout come
 * from MutablePointRecord.
 */
package com.aspose.barcode.internal.metafilerecords;

import com.aspose.barcode.internal.graphics2.Container;
import com.aspose.barcode.internal.exceptions.FormatException;

import java.awt.Point;

/**
 * Record holding a brush origin point; the no-argument constructor leaves the location unset,
 * so it must be read before it is replayed.
 */
public final class BrushOriginRecord extends com.aspose.barcode.internal.binrecords.MutablePointRecord {
    public BrushOriginRecord() {
    }

    /**
     * Keeps the given Point itself rather than a copy, so changing that Point afterwards changes
     * what this record replays and writes.
     */
    public BrushOriginRecord(Point brushOrigin) {
        this.location = brushOrigin;
    }

    /**
     * @return The type of record.
     */
    @Override
    public int getType() {
        return 13;
    }

    @Override
    protected void acceptInternal(Container container, com.aspose.barcode.internal.emf4.Metafile metafile, int recordIndex) throws FormatException {
        // Passes the coordinates separately, so the container does not keep a reference to this
        // record's point.
        container.setBrushOrigin(location.x, location.y);
    }
}
