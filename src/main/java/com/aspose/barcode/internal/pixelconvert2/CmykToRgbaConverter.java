package com.aspose.barcode.internal.pixelconvert2;

import com.aspose.barcode.internal.arrays.MathUtil;
import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.PixelFormat;
import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.Rectangle2;

/**
 * Converts CMYK to RGBA pixel data.
 */
public class CmykToRgbaConverter extends PixelConverter {
    /**
     * Initializes a new CmykToRgbaConverter.
     *
     * @param width the source width
     * @param height the source height
     * @param depth the color depth
     * @param sourceFormat the source pixel format
     * @param sourceRectangle the source rectangle
     * @param destFormat the destination pixel format
     * @param destBitsPerLine the destination bits per line
     */
    public CmykToRgbaConverter(final int width, final int height, final int depth, final PixelFormat sourceFormat, final Rectangle2 sourceRectangle, final PixelFormat destFormat, final int destBitsPerLine) {
        super(width, height, depth, sourceFormat, sourceRectangle.copy(), destFormat, destBitsPerLine);
    }

    /**
     * Converts a sequence of CMYK pixel data to RGBA.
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
        // The channel count is read but not used; each pixel is always four bytes in and four
        // bytes out.
        this.sourceFormat.getChannelCount();
        for (int i = 0; i < rows; ++i) {
            final int srcLineStart = sourceOffset + this.sourceLineSize * i;
            int destIndex = i * destStride + destOffset;
            int srcIndex = srcLineStart;
            for (int j = 0; j < width; ++j) {
                // The bytes are read as inverted ink, so byte 255 means no ink.
                final double c = 1.0 - (source[srcIndex++] & 0xFF) / 255.0;
                final double m = 1.0 - (source[srcIndex++] & 0xFF) / 255.0;
                final double y = 1.0 - (source[srcIndex++] & 0xFF) / 255.0;
                final double k = 1.0 - (source[srcIndex++] & 0xFF) / 255.0;
                // Output is B, G, R from the yellow, magenta and cyan bytes, then alpha is always
                // 255.
                dest[destIndex++] = (byte) MathUtil.max(0.0, MathUtil.min(255.0, 255.0 * (1.0 - y) * (1.0 - k)));
                dest[destIndex++] = (byte) MathUtil.max(0.0, MathUtil.min(255.0, 255.0 * (1.0 - m) * (1.0 - k)));
                dest[destIndex++] = (byte) MathUtil.max(0.0, MathUtil.min(255.0, 255.0 * (1.0 - c) * (1.0 - k)));
                dest[destIndex++] = (byte) 255;
            }
        }
    }
}
