/*
 * Replays several polylines by passing the point grid, one inner array per polyline, to the
 * container in a single call. Only the type code and the drawing call differ from the polygon
 * record.
 */
package com.aspose.barcode.internal.emf;

import com.aspose.barcode.internal.emf4.Metafile;
import com.aspose.barcode.internal.exceptions.FormatException;
import com.aspose.barcode.internal.graphics2.Container;

/**
 * Several polylines with 16-bit points.
 */
public final class PolyPolyline16Record extends PolyPoly16RecordBase {
    public PolyPolyline16Record() {
    }

    public PolyPolyline16Record(java.awt.Point[][] points, java.awt.Rectangle bounds) {
        super(points, bounds);
    }

    @Override
    public int getType() {
        return 90;
    }

    @Override
    protected void acceptInternal(Container container, Metafile metafile, int index) throws FormatException {
        container.drawPolyPolyline(pointGrid);
    }
}
