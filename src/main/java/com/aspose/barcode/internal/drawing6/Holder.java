package com.aspose.barcode.internal.drawing6;

import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.TableValue;

public class Holder extends Record {
    private TableValue table = new TableValue();

    // The table is copied on both read and write.
    public final TableValue getTable() {
        return this.table.copy();
    }

    /**
     * The value must be non-null because it is copied at once.
     */
    public final void setTable(TableValue value) {
        this.table = value.copy();
    }
}
