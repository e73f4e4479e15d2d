package com.aspose.barcode.internal.pixelconvert3;

import java.awt.image.BufferedImage;

/**
 * Base class for converting colored data to image pixel data. Will skip padding bytes (if any), convert the input to
 * output pixel ordering, and invert from CMYK way if required.
 */
public abstract class PixelConverter {
    public final int width;
    public final int height;
    protected final BufferedImage image;

    protected PixelConverter(int width, int height, BufferedImage image) {
        this.width = width;
        this.height = height;
        this.image = image;
    }

    /**
     * Delegates to the subclass; each plane must hold at least height * stride samples, one per
     * pixel, and padding is stride minus width.
     */
    public void convert(byte[][] colorPlanes, int stride) {
        convertPixels(colorPlanes, stride);
    }

    /**
     * Rows are stride samples apart in every plane; the image raster must be a byte buffer sized
     * for width * height pixels.
     */
    protected abstract void convertPixels(byte[][] colorPlanes, int stride);
}
