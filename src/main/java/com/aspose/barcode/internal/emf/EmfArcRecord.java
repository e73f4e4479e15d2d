/*
 * Arc record of type 45 that strokes the arc between its radial points, with no fill.
 */
package com.aspose.barcode.internal.emf;

import com.aspose.barcode.internal.exceptions.FormatException;
import com.aspose.barcode.internal.emf4.Metafile;

public final class EmfArcRecord extends ArcRecordBase {

    /**
     * Gets the bin record type.
     *
     * @return the bin record type.
     */
    @Override
    public int getType() {
        return 45;
    }

    /**
     * Replays this record on the given container.
     *
     * @param container The container.
     * @param metafile The metafile.
     * @param index The record index.
     */
    @Override
    public void acceptInternal(final com.aspose.barcode.internal.graphics2.Container container, final Metafile metafile, int index) throws FormatException {
        // Type 0 is Arc2D.OPEN, so the ends are not joined; the direction comes from the device
        // context at replay time.
        container.drawShape(createArc(container.getDeviceContext().getArcDirection(), 0));
    }
}
