/*
 * CloseableIterator that receives scanline buffers through process, each with a clipping region
 * and start and end points. finish is called when there are no more lines.
 */
package com.aspose.barcode.internal.rendercallbacks;

import com.aspose.barcode.internal.arrays.CloseableIterator;
import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.Point2;
import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.Rectangle2;

public interface ScanlineSink extends CloseableIterator {
    void process(int[] scanlineBuffer, Rectangle2 clippingRegion, Point2 startPoint, Point2 endPoint);
    void finish();
}
