/*
 * Replays the 32-bit point list that Poly32RecordBase reads and writes. The list becomes one shape
 * built by BezierPath.of, and the container strokes it.
 */
package com.aspose.barcode.internal.emf;

import com.aspose.barcode.internal.emf4.Metafile;
import com.aspose.barcode.internal.exceptions.FormatException;
import com.aspose.barcode.internal.graphics2.Container;

/**
 * Cubic Beziers through 32-bit points: a start point, then three points a curve.
 */
public final class EmfPolyBezierRecord extends Poly32RecordBase {
    @Override
    public int getType() {
        return 2;
    }

    @Override
    protected void acceptInternal(Container container, Metafile metafile, int index) throws FormatException {
        // The shape is stroked, never filled. The points are passed exactly as parsed, so
        // BezierPath decides how they group into curves.
        container.drawShape(BezierPath.of(points));
    }
}
