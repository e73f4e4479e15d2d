package com.aspose.barcode.internal.pixelconvert2;

import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.PixelFormat;
import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.Rectangle2;

/**
 * Converts RGB pixel data to grayscale using luminance.
 *
 */
public class RgbToGrayscaleConverter extends PixelConverter {
    /**
     * Mask for extracting a 5-bit component after right shift.
     */
    private static final int fiveBitMask = 0x1F;
    /**
     * Number of bytes per pixel.
     */
    private static final int bytesPerPixel = 3;

    /**
     * Initializes a new RgbToGrayscaleConverter.
     *
     * @param width the source width
     * @param height the source height
     * @param depth the color depth
     * @param sourceFormat the source pixel format
     * @param sourceRectangle the source rectangle
     * @param destFormat the destination pixel format
     * @param destBitsPerLine the destination bits per line
     */
    public RgbToGrayscaleConverter(final int width, final int height, final int depth, final PixelFormat sourceFormat, final Rectangle2 sourceRectangle, final PixelFormat destFormat, final int destBitsPerLine) {
        super(width, height, depth, sourceFormat, sourceRectangle.copy(), destFormat, destBitsPerLine);
    }

    /**
     * Converts a sequence of RGB pixel data to grayscale.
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
                // Source byte order is B, G, R; swapping the order would weight the wrong
                // channels.
                final byte srcB = source[srcIndex++];
                final byte srcG = source[srcIndex++];
                final byte srcR = source[srcIndex++];
                // Rec. 709 luma weights summing to 1.0, so the result stays within 0..255 and the
                // cast truncates, for example 0.2126*255 + 0 + 0 gives 54.
                dest[destIndex++] = (byte) ((0.2126 * (srcR & 0xFF) + 0.7152 * (srcG & 0xFF) + 0.0722 * (srcB & 0xFF)));
            }
        }
    }
}
