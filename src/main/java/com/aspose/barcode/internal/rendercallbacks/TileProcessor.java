package com.aspose.barcode.internal.rendercallbacks;

import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.ColorSettings;
import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.Point2;
import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.Rectangle2;

/**
 * Provides interface for processing tile.
 */
public interface TileProcessor {
    /**
     * Processes array of pixels.
     * 
     * @param bounds the bounds
     * @param pixels the array of pixels
     * @param imageSize the image size
     */
    void process(Rectangle2 bounds, byte[] pixels, Point2 arr, Point2 imageSize);
    
    /**
     * Processes array of pixels.
     * 
     * @param bounds the bounds
     * @param pixels the array of pixels
     * @param imageSize the image size
     * @param colorSettings The image color settings.
     */
    void process(Rectangle2 bounds, byte[] pixels, Point2 arr, Point2 imageSize, ColorSettings colorSettings);
}
