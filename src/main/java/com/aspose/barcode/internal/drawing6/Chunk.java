/*
 * A Block that adds an integer index and an array of PointD values.
 */
package com.aspose.barcode.internal.drawing6;

import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.PointD;

public final class Chunk extends Block {
    private int index;

    public final int getIndex() {
        return index;
    }

    public final void setIndex(int value) {
        index = value;
    }

    /**
     * The array is held by reference and may be null or empty; the index is not checked against
     * its length.
     */
    private PointD[] slices;

    public final PointD[] getSlices() {
        return slices;
    }

    public final void setSlices(PointD[] value) {
        slices = value;
    }
}
