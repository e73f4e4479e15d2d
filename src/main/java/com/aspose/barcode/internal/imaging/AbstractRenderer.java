/*
 * Abstract raster image whose writes take one of two paths, chosen by its current data provider.
 * With an IntArrayPainter provider, writeRegion paints straight into it. Otherwise the pixels are
 * painted into a new PixelImage built from the item collection, and renderWith makes that the new
 * provider before calling drawAt and initialize. The static maxInstances value, given to
 * Bounds.exceeds, decides the painting branch and whether the palette is re-quantized.
 */
package com.aspose.barcode.internal.imaging;

import com.aspose.barcode.internal.drawing3.Bounds;
import com.aspose.barcode.internal.rendering3.IntArrayPainter;
import com.aspose.barcode.internal.rendering3.ProcessingHandler;
import com.aspose.barcode.internal.rendering3.ResultHolder;
import com.aspose.barcode.internal.rendering3.ItemCollection;
import com.aspose.barcode.internal.rendering3.FullRenderer;
import com.aspose.barcode.internal.arrays.CloseableIterator;
import com.aspose.barcode.internal.util.BitUtil;
import com.aspose.barcode.internal.quantize.PaletteAdjuster;
import com.aspose.barcode.internal.pixels.PixelImage;

public abstract class AbstractRenderer extends RasterImage2 {
    /**
     * Initializes a new instance of AbstractRenderer.
     */
    protected AbstractRenderer() {
    }

    protected AbstractRenderer(ItemCollection callback) {
        super(callback);
    }

    @Override
    public final boolean isDirty() {
        // True exactly when the provider is an IntArrayPainter, the case where writeRegion paints
        // directly without building a new target.
        return BitUtil.isInstanceOf(getDataProvider(), IntArrayPainter.class);
    }

    @Override
    public final void prepareForWrite() {
        // endOperationLocked sits in finally, so the operation opened by beginOperationLocked is
        // closed even if disposal throws.
        synchronized (asyncLock) {
            try {
                beginOperationLocked(true);
                disposeInternal();
            } finally {
                endOperationLocked(true);
            }
        }
    }

    /**
     * Called by renderWith with the image width and height, and only when the attached handler is
     * not null.
     */
    protected abstract void drawAt(int toImage, int animator);

    /**
     * Carries out additional initialization to finalize the data.
     */
    protected void initialize() {
    }

    /**
     * Writes the data into the specified region.
     *
     * @param region The specified region.
     * @param pixels The data to write.
     */
    @Override
    public final void writeRegion(Bounds region, int[] pixels) {
        if (BitUtil.isInstanceOf(getDataProvider(), IntArrayPainter.class)) {
            // On this branch a null pixel array is ignored and nothing is painted.
            if (pixels != null)
                ((IntArrayPainter) getDataProvider()).paint(region.copy(), pixels);
        } else {
            // For indexed images whose region passes Bounds.exceeds, the item collection is first
            // replaced by one quantized from these pixels at 8 bits per pixel.
            if (Bounds.exceeds(region, maxInstances) && isIndexed()) {
                int bitsPerPixel = 8;
                setItemCollection(PaletteAdjuster.quantizePixels(pixels, region.copy(), bitsPerPixel), false);
            }

            writePixelsLocked(region.copy(), pixels);
        }
    }

    private void writePixelsLocked(Bounds bounds, int[] pixels) {
        FullRenderer target = null;

        // On a RuntimeException the partly built target is closed if it is a CloseableIterator,
        // then the exception is rethrown; on success it stays attached as provider.
        try {
            target = new PixelImage(getItemCollection());
            target = ((PixelImage) target).withPalette(this);

            if (Bounds.exceeds(bounds, maxInstances)) {
                target.paint(bounds.copy(), pixels);
            } else {
                paintRegion(target, bounds.copy(), pixels);
            }
            // Draws at the full image size, not at the size of the region just painted.
            renderWith(target, getWidth(), getHeight());
        } catch (RuntimeException exception) {
            if (BitUtil.isInstanceOf(target, CloseableIterator.class))
                ((CloseableIterator) target).close();
            throw exception;
        }
    }

    private void paintRegion(IntArrayPainter target, Bounds region, int[] pixels) {
        target.paint(region.copy(), pixels);
    }

    @Override
    protected void onItemCollectionChanging(ItemCollection oldContext, ItemCollection newContext) {
        // Gives a ResultHolder provider the new collection before the base class handles the
        // change; the null check skips other providers.
        ResultHolder holder = BitUtil.<ResultHolder>cast(getDataProvider(), ResultHolder.class);
        if (holder != null) {
            holder.setResult(newContext);
        }
        super.onItemCollectionChanging(oldContext, newContext);
    }

    private void clearRenderer() {
        double horizontal = getHorizontalResolution();
        double vertical = getVerticalResolution();
        if (horizontal != vertical) {
            setHorizontalResolution(vertical);
            setVerticalResolution(horizontal);
        }
    }

    private void disposeInternal() {
    }

    private void renderWith(ProcessingHandler processingCallback, int width, int height) {
        try {
            attachDataProvider(processingCallback);
            if (processingCallback != null) {
                drawAt(width, height);
            }
            initialize();
        } finally {
            setCaching(true);
        }
    }

    private static int instanceCount;

    private static int maxInstances;
}
