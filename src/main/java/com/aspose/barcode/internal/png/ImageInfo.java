package com.aspose.barcode.internal.png;

/**
 * Basic PNG image properties: size, bit depth and color model, with the derived sample and row
 * sizes.
 */
public class ImageInfo {
    public final int width;
    public final int height;
    public final int bitDepth;
    public final boolean greyscale;
    public final boolean indexed;
    /**
     * Samples per pixel: 1 for gray or indexed, 3 for RGB, plus one for alpha.
     */
    public final int channels;
    /**
     * Bytes of one scanline without the filter byte; sub-byte pixels are packed.
     */
    public final int bytesPerRow;

    public ImageInfo(int width, int height, int bitDepth, boolean alpha, boolean greyscale, boolean indexed) {
        this.width = width;
        this.height = height;
        this.bitDepth = bitDepth;
        this.greyscale = greyscale;
        this.indexed = indexed;
        // Alpha adds one sample: gray with alpha is 2 channels, RGBA is 4.
        this.channels = (greyscale || indexed) ? (alpha ? 2 : 1) : (alpha ? 4 : 3);
        // Rounded up to whole bytes. 1-bit gray at width 10 gives (10+7)/8 = 2 bytes. 16-bit RGBA
        // at width 3 gives 24.
        this.bytesPerRow = (channels * bitDepth * width + 7) / 8;
    }
}
