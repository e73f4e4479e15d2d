package com.aspose.barcode.internal.pixelconvert2;

import com.aspose.barcode.internal.arrays.MathUtil;
import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.PixelFormat;
import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.Rectangle2;

/**
 * Converts CMYK pixel data to RGB.
 */
public class CmykToRgbConverter extends PixelConverter {
    /**
     * Initializes a new CmykToRgbConverter.
     *
     * @param width the source width
     * @param height the source height
     * @param depth the color depth
     * @param sourceFormat the source pixel format
     * @param sourceRectangle the source rectangle
     * @param destFormat the destination pixel format
     * @param destBitsPerLine the destination bits per line
     */
    public CmykToRgbConverter(final int width, final int height, final int depth, final PixelFormat sourceFormat, final Rectangle2 sourceRectangle, final PixelFormat destFormat, final int destBitsPerLine) {
        super(width, height, depth, sourceFormat, sourceRectangle.copy(), destFormat, destBitsPerLine);
    }

    /**
     * Converts a sequence of CMYK pixel data to RGB.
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
        int sourceLineStart = sourceOffset;
        for (int i = 0; i < rows; ++i) {
            int destIndex = i * destStride + destOffset;
            int srcIndex = sourceLineStart;
            for (int j = 0; j < width; ++j) {
                // Bytes are read as inverted ink, so byte 255 means no ink.
                final double c = 1.0 - (source[srcIndex++] & 0xFF) / 255.0;
                final double m = 1.0 - (source[srcIndex++] & 0xFF) / 255.0;
                final double y = 1.0 - (source[srcIndex++] & 0xFF) / 255.0;
                final double k = 1.0 - (source[srcIndex++] & 0xFF) / 255.0;
                // Channels are written in B, G, R order: blue comes from the yellow byte and red
                // from the cyan byte.
                dest[destIndex++] = (byte) MathUtil.max(0.0, MathUtil.min(255.0, 255.0 * (1.0 - y) * (1.0 - k)));
                dest[destIndex++] = (byte) MathUtil.max(0.0, MathUtil.min(255.0, 255.0 * (1.0 - m) * (1.0 - k)));
                dest[destIndex++] = (byte) MathUtil.max(0.0, MathUtil.min(255.0, 255.0 * (1.0 - c) * (1.0 - k)));
            }
            // Rows advance by sourceLineSize, while the destination advances by destStride.
            sourceLineStart += this.sourceLineSize;
        }
    }
}
