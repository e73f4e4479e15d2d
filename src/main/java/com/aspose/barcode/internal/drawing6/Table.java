/*
 * Measurable that keeps a Rectangle2 array with a separate count; setCount does not resize
 * entries, and setEntries does not reset count.
 */
package com.aspose.barcode.internal.drawing6;

import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.Rectangle2;

public class Table extends Measurable {
    private int count;
    private Rectangle2[] entries;

    public final int getCount() {
        return this.count;
    }

    public final void setCount(int value) {
        this.count = value;
    }

    public final Rectangle2[] getEntries() {
        return this.entries;
    }

    public final void setEntries(Rectangle2[] value) {
        this.entries = value;
    }
}
