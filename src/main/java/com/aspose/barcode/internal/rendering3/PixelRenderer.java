/*
 * Renders an int pixel array into Bounds at an IntPoint offset and size.
 */
package com.aspose.barcode.internal.rendering3;

import com.aspose.barcode.internal.drawing3.Bounds;
import com.aspose.barcode.internal.drawing3.IntPoint;

public interface PixelRenderer {
    void render(Bounds bounds, int[] pixels, IntPoint offset, IntPoint size);
}
