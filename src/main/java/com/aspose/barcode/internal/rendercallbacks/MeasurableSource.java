package com.aspose.barcode.internal.rendercallbacks;

import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.Rectangle2;

/**
 * Size estimates for encoded output; prepare is inherited, so callers may call it before measuring
 * a region.
 */
public interface MeasurableSource extends Preparable {
    /**
     * Predicts length of encoded data for specified chunk.
     * 
     * @param bounds the bounds
     * @return encoded size
     */
    long measureOf(Rectangle2 bounds);

    /**
     * Predicts worst-case length of encoded data for specified chunk.
     * 
     * @param bounds the bounds
     * @return encoded size
     */
    long measureMax(Rectangle2 bounds);
    
    /**
     * Returns length of encoded data.
     * @return Length of data.
     */
    long getLength();
}
