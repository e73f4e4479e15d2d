/*
 * Paints a byte buffer into Bounds at an offset and size; a second overload also passes a
 * RenderState.
 */
package com.aspose.barcode.internal.rendering3;

import com.aspose.barcode.internal.drawing3.Bounds;
import com.aspose.barcode.internal.drawing3.IntPoint;
import com.aspose.barcode.internal.imaging.RenderState;

public interface RasterPainter {
    void paint(Bounds bounds, byte[] buffer, IntPoint offset, IntPoint size);
    void paint(Bounds location, byte[] buffer, IntPoint points, IntPoint dimensions, RenderState state);
}
