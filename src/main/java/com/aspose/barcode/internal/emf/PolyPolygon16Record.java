/*
 * Holds a set of polygons given as a grid of 16-bit points, one inner array per polygon, and
 * replays them by handing the whole grid to the container in one call. The grid and bounds are
 * handled by PolyPoly16RecordBase.
 */
package com.aspose.barcode.internal.emf;

import com.aspose.barcode.internal.exceptions.FormatException;
import com.aspose.barcode.internal.emf4.Metafile;

public final class PolyPolygon16Record extends PolyPoly16RecordBase {

    public PolyPolygon16Record() {
    }

    public PolyPolygon16Record(java.awt.Point[][] pointGrid, java.awt.Rectangle bounds) {
        super(pointGrid, bounds);
    }

    /**
     * Gets the bin record type.
     *
     * @return the bin record type.
     */
    @Override
    public int getType() {
        // Fixed type code for this record kind; it differs from the 90 of the polyline record,
        // which otherwise works the same way.
        return 91;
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
        // One call draws every polygon in the grid.
        container.drawPolyPolygon(pointGrid);
    }
}
