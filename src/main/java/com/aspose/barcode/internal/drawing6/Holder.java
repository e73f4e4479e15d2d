package com.aspose.barcode.internal.drawing6;

import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.RectangleD;

public class Holder extends Record {
    private RectangleD table = new RectangleD();

    // The table is copied on both read and write.
    public final RectangleD getTable() {
        return this.table.copy();
    }

    /**
     * The value must be non-null because it is copied at once.
     */
    public final void setTable(RectangleD value) {
        this.table = value.copy();
    }
}
