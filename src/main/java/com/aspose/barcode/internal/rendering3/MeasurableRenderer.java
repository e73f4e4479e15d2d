/*
 * Initializer that measures width and height for a Bounds and reports a baseline.
 */
package com.aspose.barcode.internal.rendering3;

import com.aspose.barcode.internal.drawing3.Bounds;

public interface MeasurableRenderer extends Initializer {
    long measureWidth(Bounds bounds);
    long measureHeight(Bounds bounds);
    long getBaseline();
}
