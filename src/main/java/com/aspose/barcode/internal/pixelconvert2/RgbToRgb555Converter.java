package com.aspose.barcode.internal.pixelconvert2;

import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.PixelFormat;
import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.Rectangle2;

/**
 * Converts RGB to RGB555 packed integers.
 *
 */
public class RgbToRgb555Converter extends PixelConverter {
    /**
     * Mask for extracting a 5-bit component after right shift.
     */
    private static final int fiveBitMask = 0x1F;
    /**
     * Number of bytes per pixel.
     */
    private static final int bytesPerPixel = 3;

    /**
     * Initializes a new RgbToRgb555Converter.
     *
     * @param width the source width
     * @param height the source height
     * @param depth the color depth
     * @param sourceFormat the source pixel format
     * @param sourceRectangle the source rectangle
     * @param destFormat the destination pixel format
     * @param destBitsPerLine the destination bits per line
     */
    public RgbToRgb555Converter(final int width, final int height, final int depth, final PixelFormat sourceFormat, final Rectangle2 sourceRectangle, final PixelFormat destFormat, final int destBitsPerLine) {
        super(width, height, depth, sourceFormat, sourceRectangle.copy(), destFormat, destBitsPerLine);
    }

    /**
     * Converts a sequence of RGB pixel data to RGB555.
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
                // Pixels are three bytes, addressed directly from j, so each pixel's position does
                // not depend on the one before.
                int srcLocIndex = j * 3 + srcLineStart;
                // The first source byte goes to bits 0..4 and the third to bits 10..14; for
                // example 255 maps to (int)(31 + 0.5) = 31, which is then masked to five bits.
                final int uint16Pixel = (0x1F & (int) ((source[srcLocIndex++] & 0xFF) / 8.225806451612904 + 0.5)) | (0x1F & (int) ((source[srcLocIndex++] & 0xFF) / 8.225806451612904 + 0.5)) << 5 | (0x1F & (int) ((source[srcLocIndex] & 0xFF) / 8.225806451612904 + 0.5)) << 10;
                // Each output pixel is two bytes, written low byte first.
                dest[destIndex++] = (byte) (uint16Pixel & 0xFF);
                dest[destIndex++] = (byte) ((uint16Pixel & 0xFF00) >> 8);
            }
        }
    }
}
