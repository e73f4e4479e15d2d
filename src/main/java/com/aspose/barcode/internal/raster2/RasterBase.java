/*
 * Shared finish step for converters that copy an ImageBuffer's raw bytes into a BitmapImage
 * region. finish() first validates the source. It then returns without drawing when neither the
 * mask-bit test nor the type match holds. Otherwise it calls fillRaster when the source type
 * equals getTop(), or fillImage when they differ. Subclasses supply both fill methods and read
 * pixels through getRawBytes().
 */
package com.aspose.barcode.internal.raster2;

import com.aspose.barcode.internal.pixelwriter.Finishable;

public abstract class RasterBase extends com.aspose.barcode.internal.raster.RasterConverter implements Finishable {
    protected com.aspose.barcode.internal.imaging3.ImageBuffer source2;

    public RasterBase(com.aspose.barcode.internal.drawing3.BitmapImage image, com.aspose.barcode.internal.raster.BitmapRegion region, com.aspose.barcode.internal.imaging3.ImageBuffer source) {
        super(image, region);
        this.source2 = source;
    }

    @Override
    public void finish() {
        // Runs before the renderable test, so a bad size or format throws even when nothing would
        // be drawn.
        checkFormat(source2);
        if (!isRenderable()) {
            return;
        }
        if (getSourceType() == getTop()) {
            fillRaster();
        } else {
            fillImage();
        }

    }

    protected abstract void fillRaster();

    protected abstract void fillImage();

    protected byte[] getRawBytes() {
        // The pixel buffer must be backed by a byte[]; any other array type makes this cast throw
        // ClassCastException.
        return (byte[])this.source2.getPixelData().getBuffer().getArray();
    }

    private void checkFormat(com.aspose.barcode.internal.imaging3.ImageBuffer source) {
        // 197634 is the 4bpp indexed pixel format
        if (hasMaskBit(getLeft()) && ((source.getWidth() > this.source.getWidth() && this.source.getPixelFormat() != 197634) || source.getHeight() > this.source.getHeight())) {
            // Reached when the mask bit is set and the passed source is taller than this.source,
            // or wider unless this.source has format 197634.
            throw new com.aspose.barcode.internal.exceptions3.AccessViolationException();
        }

        // 1052676 is the 16bpp grayscale pixel format
        if (getTop() == 1052676 &&
                getSourceType() != getTop() && hasMaskBit(getLeft())) {
            // Together with isRenderable, this means fillImage never runs when getTop() is
            // 1052676: a type mismatch either throws here or, without the mask bit, stops at the
            // renderable test.
            throw new com.aspose.barcode.internal.exceptions3.ArgumentException("Parameter 'format' is not valid");
        }
    }

    private boolean isRenderable() {
        return hasMaskBit(getLeft()) || getSourceType() == getTop();
    }
}
