/*
 * Arc-to record of type 55 that builds an open arc using the device context's arc direction,
 * flattens it and passes the points to drawPolylineTo.
 */
package com.aspose.barcode.internal.emf;

import com.aspose.barcode.internal.emf4.Metafile;
import com.aspose.barcode.internal.exceptions.FormatException;
import com.aspose.barcode.internal.graphics2.Container;

import java.awt.geom.Arc2D;

/**
 * A line from the current position to the start of an arc, then the arc, which ends at the new current position.
 */
public final class ArcToRecord extends ArcRecordBase {
    @Override
    public int getType() {
        return 55;
    }

    @Override
    protected void acceptInternal(Container container, Metafile metafile, int index) throws FormatException {
        // The direction is read from the device context at replay time, so the same record can
        // sweep either way.
        container.drawPolylineTo(BezierPath.flatten(createArc(container.getDeviceContext().getArcDirection(), Arc2D.OPEN)));
    }
}
