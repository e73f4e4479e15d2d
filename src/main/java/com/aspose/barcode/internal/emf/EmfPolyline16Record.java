/*
 * Pairs a 16-bit point array kept by PointArrayRecordBase with a replay through drawPolyline,
 * which strokes the points as an open line.
 */
package com.aspose.barcode.internal.emf;

import com.aspose.barcode.internal.emf4.Metafile;
import com.aspose.barcode.internal.exceptions.FormatException;
import com.aspose.barcode.internal.graphics2.Container;

/**
 * A polyline with 16-bit points.
 */
public final class EmfPolyline16Record extends PointArrayRecordBase {
    public EmfPolyline16Record() {
    }

    /**
     * The arrays are kept by reference, not copied.
     */
    public EmfPolyline16Record(java.awt.Point[] points, java.awt.Rectangle bounds) {
        this.points = points;
        this.bounds = bounds;
    }

    @Override
    public int getType() {
        return 87;
    }

    @Override
    protected void acceptInternal(Container container, Metafile metafile, int index) throws FormatException {
        // bounds is not passed on; only the points reach the container.
        container.drawPolyline(points);
    }
}
