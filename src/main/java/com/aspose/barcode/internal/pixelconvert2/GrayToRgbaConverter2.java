package com.aspose.barcode.internal.pixelconvert2;

import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.PixelFormat;
import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.Rectangle2;

/**
 * Converts grayscale pixel data to RGBA.
 */
public class GrayToRgbaConverter2 extends PixelConverter {
    /**
     * Initializes a new GrayToRgbaConverter2.
     *
     * @param width the source width
     * @param height the source height
     * @param depth the color depth
     * @param sourceFormat the source pixel format
     * @param sourceRectangle the source rectangle
     * @param destFormat the destination pixel format
     * @param destBitsPerLine the destination bits per line
     */
    public GrayToRgbaConverter2(final int width, final int height, final int depth, final PixelFormat sourceFormat, final Rectangle2 sourceRectangle, final PixelFormat destFormat, final int destBitsPerLine) {
        super(width, height, depth, sourceFormat, sourceRectangle.copy(), destFormat, destBitsPerLine);
    }

    /**
     * Converts a sequence of grayscale pixel data to RGBA.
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
            for (int j = 0; j < width; ++j) {
                // One gray byte is copied into the first three destination bytes.
                final byte c = source[j + srcLineStart];
                dest[destIndex++] = c;
                dest[destIndex++] = c;
                dest[destIndex++] = c;
                // The fourth byte of each pixel is skipped and not written, so its old value in
                // dest is left as it was.
                ++destIndex;
            }
        }
    }
}
