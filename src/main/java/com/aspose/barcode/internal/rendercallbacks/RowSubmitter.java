package com.aspose.barcode.internal.rendercallbacks;

import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.Rectangle2;

/**
 * Row-wise access to pixels, delivering each rendered row to a callback instead of a tile
 * processor.
 */
public interface RowSubmitter extends ImageSource {
   /**
     * Submits request for pixels within specified rectangle.
     *
     * @param area      a region of interest
     * @param renderer A row renderer to process image data.
     */
    void submit(Rectangle2 area, RowRendererCallback renderer);
}
