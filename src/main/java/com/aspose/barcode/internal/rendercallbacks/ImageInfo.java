package com.aspose.barcode.internal.rendercallbacks;

import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.Rectangle2;
import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.Size;

/**
 * Provides information about image.
 */
public interface ImageInfo {
    /**
     * Gets image format.
     * 
     * @return The image format.
     */
    Size getFormat();
    
    /**
     * Gets image rectangle.
     * 
     * @return The image rectangle.
     */
    Rectangle2 getImage();
    
    /**
     * Gets image width.
     * 
     * @return The image width.
     */
    int getWidth();
    
    /**
     * Gets image height.
     * 
     * @return The image height.
     */
    int getHeight();
}
