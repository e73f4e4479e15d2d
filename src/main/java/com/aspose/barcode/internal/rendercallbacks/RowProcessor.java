package com.aspose.barcode.internal.rendercallbacks;

import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.Point2;
import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.Rectangle2;

/**
 * Provides interface for processing rows of pixels.
 */
public interface RowProcessor {
    /**
     * Processes array of pixels.
     * 
     * @param bounds the bounds
     * @param pixels the array of pixels
     * @param imageSize the image size
     */
    void process(Rectangle2 bounds, int[] pixels, Point2 arr, Point2 imageSize);
}
