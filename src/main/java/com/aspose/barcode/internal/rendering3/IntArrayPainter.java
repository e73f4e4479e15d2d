/*
 * Paints an int array of values into a visible Bounds region.
 */
package com.aspose.barcode.internal.rendering3;

import com.aspose.barcode.internal.drawing3.Bounds;

public interface IntArrayPainter {
    void paint(Bounds visibleRegion, int[] value);
}
