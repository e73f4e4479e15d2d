/*
 * A stroke description with color, width and dash style. BasicPen only stores these values, while
 * GraphicsPen wraps a native pen that close releases.
 */
package com.aspose.barcode.internal.drawing5;

import com.aspose.barcode.internal.arrays.CloseableIterator;
import com.aspose.barcode.internal.drawing3.ArgbColor;

public interface Pen extends CloseableIterator {
    ArgbColor getBrush();

    float getWidth();

    DashStyle getDashStyle();

    void setDashStyle(final DashStyle dashStyle);
}
