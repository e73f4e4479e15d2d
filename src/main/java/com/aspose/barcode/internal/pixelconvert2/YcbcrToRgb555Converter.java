package com.aspose.barcode.internal.pixelconvert2;

import com.aspose.barcode.internal.jpeg2.JpegDecoder;
import com.aspose.barcode.internal.jpeg6.ClampTable;
import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.PixelFormat;
import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.Rectangle2;
import com.aspose.barcode.internal.jpeg12.BitMath;

/**
 * Converts YCbCr pixel data to RGB555 packed integers.
 *
 */
public class YcbcrToRgb555Converter extends PixelConverter {
    /**
     * Shift amount for fixed-point to integer conversion.
     */
    private static final int fixedPointShift = 16;
    /**
     * Mask for extracting a 5-bit component after right shift.
     */
    private static final int fiveBitMask = 0x1F;
    /**
     * Rounding offset for fixed-point to integer conversion (0.5 in fixed-point).
     */
    private static final int roundingHalf = 32768;
    /**
     * Number of bytes per pixel.
     */
    private static final int bytesPerPixel = 3;
    /**
     * Lookup holder for clamping values.
     */
    private final ClampTable lookupBuffer;
    /**
     * Lookup table for Cr to red contribution.
     */
    private int[] crToRedTable;
    /**
     * Lookup table for Cb to blue contribution.
     */
    private int[] cbToBlueTable;
    /**
     * Lookup table for Cr to green contribution.
     */
    private int[] crToGreenTable;
    /**
     * Lookup table for Cb to green contribution.
     */
    private int[] cbToGreenTable;

    /**
     * Initializes a new YcbcrToRgb555Converter.
     *
     * @param width the source width
     * @param height the source height
     * @param depth the color depth
     * @param sourceFormat the source pixel format
     * @param sourceRectangle the source rectangle
     * @param destFormat the destination pixel format
     * @param destBitsPerLine the destination bits per line
     */
    public YcbcrToRgb555Converter(final int width, final int height, final int depth, final PixelFormat sourceFormat, final Rectangle2 sourceRectangle, final PixelFormat destFormat, final int destBitsPerLine) {
        super(width, height, depth, sourceFormat, sourceRectangle.copy(), destFormat, destBitsPerLine);
        this.lookupBuffer = JpegDecoder.getClampTable();
        this.initTables();
    }

    /**
     * Converts a sequence of YCbCr pixel data to RGB555.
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
        // The clamp buffer is indexed from offset, so it can take negative or over-255 sums and
        // map them into 0..255.
        final int offset = this.lookupBuffer.getOffset();
        final byte[] vector = this.lookupBuffer.getTable();
        for (int i = 0; i < rows; ++i) {
            final int srcLineStart = sourceOffset + this.sourceLineSize * i;
            int destIndex = i * destStride + destOffset;
            int srcIndex = srcLineStart;
            for (int j = 0; j < width; ++j) {
                final short y = (short) (source[srcIndex++] & 0xFF);
                final short cb = (short) (source[srcIndex++] & 0xFF);
                final short cr = (short) (source[srcIndex++] & 0xFF);
                final byte r = vector[offset + y + this.crToRedTable[cr]];
                // The green Cb and Cr terms are summed in fixed point and rounded once; the 0.5
                // rounding comes from cbToGreenTable.
                final byte g = vector[offset + y + BitMath.shiftRight(this.cbToGreenTable[cb] + this.crToGreenTable[cr], 16)];
                final byte b = vector[offset + y + this.cbToBlueTable[cb]];
                // Each 8-bit value is scaled to 0..31 with rounding (255 / 8.2258 = 31); the
                // fields are packed as B in bits 0..4, G in bits 5..9 and R in bits 10..14, with
                // bit 15 left at 0.
                final int uint16Pixel = (0x1F & (int) ((b & 0xFF) / 8.225806451612904 + 0.5)) | (0x1F & (int) ((g & 0xFF) / 8.225806451612904 + 0.5)) << 5 | (0x1F & (int) ((r & 0xFF) / 8.225806451612904 + 0.5)) << 10;
                // Written little-endian, low byte first, two bytes per pixel.
                dest[destIndex++] = (byte) (uint16Pixel & 0xFF);
                dest[destIndex++] = (byte) ((uint16Pixel & 0xFF00) >> 8);
            }
        }
    }

    /**
     * Converts a coefficient to fixed-point representation.
     *
     * @param value The value to convert.
     * @return The fixed-point value.
     */
    private static int toFixedPoint(final double value) {
        return (int) (value * 65536.0 + 0.5);
    }

    /**
     * Initializes all lookup tables.
     */
    private void initTables() {
        crToRedTable = new int[256];
        cbToBlueTable = new int[256];
        crToGreenTable = new int[256];
        cbToGreenTable = new int[256];
        int x;
        int j;
        for (x = 0, j = -128; x <= 255; ++x, ++j) {
            // Index x stands for chroma x - 128; adding 32768 before shifting right by 16 rounds
            // to the nearest integer.
            crToRedTable[x] = BitMath.shiftRight(32768 + toFixedPoint(1.402) * j, 16);
            cbToBlueTable[x] = BitMath.shiftRight(32768 + toFixedPoint(1.772) * j, 16);
            crToGreenTable[x] = -toFixedPoint(0.71414) * j;
            cbToGreenTable[x] = -toFixedPoint(0.34414) * j + 32768;
        }
    }
}
