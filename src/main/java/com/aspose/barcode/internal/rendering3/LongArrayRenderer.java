/*
 * PixelRenderer with an extra render overload that takes long values instead of int pixels.
 */
package com.aspose.barcode.internal.rendering3;

import com.aspose.barcode.internal.drawing3.Bounds;
import com.aspose.barcode.internal.drawing3.IntPoint;

public interface LongArrayRenderer extends PixelRenderer {
    void render(Bounds bounds, long[] values, IntPoint offset, IntPoint size);
}
