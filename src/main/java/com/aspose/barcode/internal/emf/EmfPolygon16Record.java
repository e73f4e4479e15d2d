/*
 * Pairs a 16-bit point array kept by PointArrayRecordBase with a replay through drawPolygon.
 * Reading and writing come from the base class.
 */
package com.aspose.barcode.internal.emf;

import com.aspose.barcode.internal.emf4.Metafile;
import com.aspose.barcode.internal.exceptions.FormatException;
import com.aspose.barcode.internal.graphics2.Container;

/**
 * A polygon with 16-bit points.
 */
public final class EmfPolygon16Record extends PointArrayRecordBase {
    public EmfPolygon16Record() {
    }

    /**
     * The arrays are kept by reference, so later edits by the caller reach write and replay.
     */
    public EmfPolygon16Record(java.awt.Point[] points, java.awt.Rectangle bounds) {
        this.points = points;
        this.bounds = bounds;
    }

    @Override
    public int getType() {
        return 86;
    }

    @Override
    protected void acceptInternal(Container container, Metafile metafile, int index) throws FormatException {
        // The replay matches EmfPolygonRecord; only the stored point width differs.
        container.drawPolygon(points);
    }
}
