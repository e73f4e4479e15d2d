package com.aspose.barcode.internal.drawing6;

import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.TableEntry;

public class Table extends Measurable {
    /**
     * count is independent of entries.length.
     */
    private int count;
    private TableEntry[] entries;

    public final int getCount() {
        return this.count;
    }

    public final void setCount(int value) {
        this.count = value;
    }

    public final TableEntry[] getEntries() {
        return this.entries;
    }

    public final void setEntries(TableEntry[] value) {
        this.entries = value;
    }
}
