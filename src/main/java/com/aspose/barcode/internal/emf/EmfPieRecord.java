/*
 * Replays a pie from the inherited ArcRecordBase data. It builds one arc shape, fills it, and
 * outlines it only when the container has a pen.
 */
package com.aspose.barcode.internal.emf;

import com.aspose.barcode.internal.exceptions.FormatException;
import com.aspose.barcode.internal.emf4.Metafile;

import java.awt.geom.Arc2D;

public final class EmfPieRecord extends ArcRecordBase {

    /**
     * Gets the bin record type.
     *
     * @return the bin record type.
     */
    @Override
    public int getType() {
        return 47;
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
        // The arc direction is read from the device context at replay time, so earlier records
        // that change it affect this pie. The 2 equals Arc2D.PIE, which closes the arc with two
        // lines to the centre.
        Arc2D.Float arc = createArc(container.getDeviceContext().getArcDirection(), 2);
        // Filling comes first, so the optional outline lies on top of the fill.
        container.fillShape(arc);
        if (container.hasPen()) {
            container.drawShape(arc);
        }
    }
}
