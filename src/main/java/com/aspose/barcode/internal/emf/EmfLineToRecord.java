/*
 * Replays a point record by passing its location to the container's moveTo. The location field
 * comes from PointRecord and is set either by the two-int constructor or by the base class.
 */
package com.aspose.barcode.internal.emf;

import com.aspose.barcode.internal.exceptions.FormatException;
import com.aspose.barcode.internal.emf4.Metafile;

public final class EmfLineToRecord extends com.aspose.barcode.internal.binrecords.PointRecord {

    public EmfLineToRecord() {
    }

    /**
     * Builds the record in memory from device coordinates, without parsing. This is the only place
     * in this class that sets location.
     */
    public EmfLineToRecord(int x, int y) {
        location = new java.awt.Point(x, y);
    }

    /**
     * Gets the bin record type.
     *
     * @return the bin record type.
     */
    @Override
    public int getType() {
        return 0x36;
    }

    /**
     * Replays this record on the given container.
     *
     * @param container The container.
     * @param metafile The metafile.
     * @param index The record index.
     */
    @Override
    protected void acceptInternal(final com.aspose.barcode.internal.graphics2.Container container, final Metafile metafile, int index) throws FormatException {
        // Replay reads location directly, so a record made with the no-argument constructor relies
        // on the base class having set it.
        container.moveTo(location.x, location.y);
    }
}
