/*
 * A rectangle whose bounds come from RectangleRecord. Replay fills it and then, if a pen is
 * present, outlines it.
 */
package com.aspose.barcode.internal.emf;

import com.aspose.barcode.internal.binrecords.RectangleRecord;
import com.aspose.barcode.internal.exceptions.FormatException;
import com.aspose.barcode.internal.emf4.Metafile;

public final class EmfRectangleRecord extends RectangleRecord {

    public EmfRectangleRecord() {
    }

    /**
     * bounds is kept by reference and serves both as the stored rectangle and as the shape drawn.
     */
    public EmfRectangleRecord(java.awt.Rectangle bounds) {
        this.bounds = bounds;
    }

    /**
     * Gets the bin record type.
     *
     * @return the bin record type.
     */
    @Override
    public int getType() {
        return 43;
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
        // The fill always runs. The outline depends on hasPen, so with no pen the rectangle has no
        // stroke. Drawing after filling keeps the edge on top of the fill.
        container.fillShape(bounds);
        if (container.hasPen()) {
            container.drawShape(bounds);
        }
    }
}
