package com.aspose.barcode.internal.rendercallbacks;

import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.Point2;
import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.Rectangle2;

/**
 * Interface for processing rendered row.
 */
public interface RowRendererCallback {
    /**
     * Processes rendered row.
     * 
     * @param bounds the bounds
     * @param pixels the row of pixels
     * @param imageSize the image size
     */
    void process(Rectangle2 bounds, int[] pixels, Point2 arr, Point2 imageSize);
}
