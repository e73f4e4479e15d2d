package com.aspose.barcode.internal.pixelconvert2;

import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.PixelFormat;
import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.Rectangle2;

/**
 * Extracts the first channel value from pixel data.
 */
public class FirstChannelExtractor extends PixelConverter {
    /**
     * Initializes a new FirstChannelExtractor.
     *
     * @param width the source width
     * @param height the source height
     * @param depth the color depth
     * @param sourceFormat the source pixel format
     * @param sourceRectangle the source rectangle
     * @param destFormat the destination pixel format
     * @param destBitsPerLine the destination bits per line
     */
    public FirstChannelExtractor(final int width, final int height, final int depth, final PixelFormat sourceFormat, final Rectangle2 sourceRectangle, final PixelFormat destFormat, final int destBitsPerLine) {
        super(width, height, depth, sourceFormat, sourceRectangle.copy(), destFormat, destBitsPerLine);
    }

    /**
     * Extracts the first channel value from a sequence of pixel data.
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
        // Each of the rows reads width three-byte pixels from sourceOffset plus row times
        // sourceLineSize, and writes one byte per pixel from destOffset plus row times destStride.
        for (int row = 0; row < rows; row++) {
            int destIndex = destOffset + row * destStride;
            for (int srcIndex = sourceOffset + row * sourceLineSize, end = srcIndex + width * 3; srcIndex < end; srcIndex += 3) {
                // Only the first byte of each three-byte pixel is kept.
                dest[destIndex++] = source[srcIndex];
            }
        }
    }
}
