/*
 * Replays several 32-bit polygons, stored by PolyPoly32RecordBase, with one drawPolyPolygon call.
 */
package com.aspose.barcode.internal.emf;

import com.aspose.barcode.internal.emf4.Metafile;
import com.aspose.barcode.internal.exceptions.FormatException;
import com.aspose.barcode.internal.graphics2.Container;

/**
 * Several polygons with 32-bit points.
 */
public final class EmfPolyPolygonRecord extends PolyPoly32RecordBase {
    public EmfPolyPolygonRecord() {
    }

    /**
     * The base constructor also totals the cached point count that getFlags and writeTo use.
     * Changing array sizes afterwards leaves that total stale.
     */
    public EmfPolyPolygonRecord(java.awt.Point[][] points, java.awt.Rectangle bounds) {
        super(points, bounds);
    }

    @Override
    public int getType() {
        return 8;
    }

    @Override
    protected void acceptInternal(Container container, Metafile metafile, int index) throws FormatException {
        // polyPoints is passed whole and unchanged, including any empty polygon it holds.
        container.drawPolyPolygon(polyPoints);
    }
}
