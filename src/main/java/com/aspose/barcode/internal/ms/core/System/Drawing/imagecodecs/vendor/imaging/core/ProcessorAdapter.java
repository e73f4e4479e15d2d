/*
 * Adapts RowRendererCallback to an AbstractRasterImage given at construction. Each process call
 * hands area.copy() and the data array to that raster's setPixels, so rendered rows go straight to
 * the one raster.
 */
package com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core;

import com.aspose.barcode.internal.rendercallbacks.RowRendererCallback;

/**
 *
 * Adapter for RowRendererCallback to AbstractRasterImage.setPixels method.
 *
 */
public class ProcessorAdapter implements RowRendererCallback {
    private final AbstractRasterImage raster;

    public ProcessorAdapter(AbstractRasterImage r) {
        this.raster = r;
    }

    @Override
    public void process(
            Rectangle2 area, int[] data, Point2 offset, Point2 destinationPoint) {
        raster.setPixels(area.copy(), data);
    }
}
