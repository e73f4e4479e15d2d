package com.aspose.barcode.internal.pixelconvert2;

import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.PixelFormat;
import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.Rectangle2;

/**
 * Converts RGBA pixel data to grayscale using luminance.
 *
 */
public class RgbaToGrayscaleConverter extends PixelConverter {
    /**
     * Number of bytes per pixel.
     */
    private int bytesPerPixel;

    /**
     * Initializes a new RgbaToGrayscaleConverter.
     *
     * @param width the source width
     * @param height the source height
     * @param depth the color depth
     * @param sourceFormat the source pixel format
     * @param sourceRectangle the source rectangle
     * @param destFormat the destination pixel format
     * @param destBitsPerLine the destination bits per line
     */
    public RgbaToGrayscaleConverter(final int width, final int height, final int depth, final PixelFormat sourceFormat, final Rectangle2 sourceRectangle, final PixelFormat destFormat, final int destBitsPerLine) {
        super(width, height, depth, sourceFormat, sourceRectangle.copy(), destFormat, destBitsPerLine);
        // Four bytes per pixel; the fourth source byte is skipped when reading.
        this.bytesPerPixel = 4;
    }

    /**
     * Converts a sequence of RGBA pixel data to grayscale.
     *
     * @param source the source byte array
     * @param sourceOffset the start offset in source
     * @param x the x-coordinate of the rectangle
     * @param width the width of the rectangle
     * @param rows the number of rows to convert
     * @param dest the destination byte array
     * @param destOffset the offset in destination
     * @param destStride the stride of the destination
     */
    @Override
    protected void convertLine(final byte[] source, final int sourceOffset, final int x, final int width, final int rows, final byte[] dest, final int destOffset, final int destStride) {
        for (int i = 0; i < rows; ++i) {
            final int srcLineStart = sourceOffset + this.sourceLineSize * i;
            int destIndex = i * destStride + destOffset;
            int srcIndex = srcLineStart;
            for (int j = 0; j < width; ++j) {
                // Order is B, G, R, then the fourth byte is skipped; any alpha in it has no effect
                // on the gray value.
                final byte srcB = source[srcIndex++];
                final byte srcG = source[srcIndex++];
                final byte srcR = source[srcIndex++];
                ++srcIndex;
                // The result is truncated, not rounded; for example pure green 255 gives 182.
                dest[destIndex++] = (byte) ((0.2126 * (srcR & 0xFF) + 0.7152 * (srcG & 0xFF) + 0.0722 * (srcB & 0xFF)));
            }
        }
    }
}
