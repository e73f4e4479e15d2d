package com.aspose.barcode.internal.drawing6;

import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.PointD;

/**
 * Block carrying an index and an array of points.
 */
public final class Chunk extends Block {
    private int a;

    public final int getIndex() {
        return a;
    }

    public final void setIndex(int value) {
        a = value;
    }

    private PointD[] b;

    public final PointD[] getSlices() {
        return b;
    }

    /**
     * Stores the array as given, without copying.
     */
    public final void setSlices(PointD[] value) {
        b = value;
    }
}
