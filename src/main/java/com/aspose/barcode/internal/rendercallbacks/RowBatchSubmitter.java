package com.aspose.barcode.internal.rendercallbacks;

import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.Rectangle2;

/**
 * Like RowSubmitter, but hands rows to a RowProcessor, which takes pixels as an int array.
 */
public interface RowBatchSubmitter extends ImageSource {
    /**
     * Submits request for pixels within specified rectangle.
     *
     * @param area      a region of interest
     * @param processor A scanline processor to process image data.
     */
    void submit(Rectangle2 area, RowProcessor processor);
}
