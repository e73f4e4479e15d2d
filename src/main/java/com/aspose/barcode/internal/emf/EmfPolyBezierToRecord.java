/*
 * Keeps bounds and 32-bit points through Poly32RecordBase and replays them with the container's
 * drawPolyBezierTo. PolyBezierTo16Record makes the same call for 16-bit points.
 */
package com.aspose.barcode.internal.emf;

import com.aspose.barcode.internal.emf4.Metafile;
import com.aspose.barcode.internal.exceptions.FormatException;
import com.aspose.barcode.internal.graphics2.Container;

/**
 * Cubic Beziers from the current position, with 32-bit points.
 */
public final class EmfPolyBezierToRecord extends Poly32RecordBase {
    public EmfPolyBezierToRecord() {
    }

    /**
     * Both arrays are kept by reference, not copied, so later changes by the caller show up on
     * write and on replay.
     */
    public EmfPolyBezierToRecord(java.awt.Point[] points, java.awt.Rectangle bounds) {
        this.points = points;
        this.bounds = bounds;
    }

    @Override
    public int getType() {
        return 5;
    }

    @Override
    protected void acceptInternal(Container container, Metafile metafile, int index) throws FormatException {
        container.drawPolyBezierTo(points);
    }
}
