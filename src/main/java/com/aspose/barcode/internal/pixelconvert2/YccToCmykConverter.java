package com.aspose.barcode.internal.pixelconvert2;

import com.aspose.barcode.internal.arrays.MathUtil;
import com.aspose.barcode.internal.jpeg6.ClampTable;
import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.PixelFormat;
import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.Rectangle2;
import com.aspose.barcode.internal.jpeg12.BitMath;

/**
 * Converts YCC pixel data to CMYK.
 */
public class YccToCmykConverter extends PixelConverter {
    /**
     * Shift amount for fixed-point to integer conversion.
     */
    private static final int fixedPointShift = 16;
    /**
     * Rounding offset for fixed-point to integer conversion (0.5 in fixed-point).
     */
    private static final int roundingHalf = 32768;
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
     * Lookup holder for clamping values.
     */
    private ClampTable lookupHolder;

    /**
     * Initializes a new YccToCmykConverter.
     *
     * @param width the source width
     * @param height the source height
     * @param depth the color depth
     * @param sourceFormat the source pixel format
     * @param sourceRectangle the source rectangle
     * @param destFormat the destination pixel format
     * @param destBitsPerLine the destination bits per line
     */
    public YccToCmykConverter(final int width, final int height, final int depth, final PixelFormat sourceFormat, final Rectangle2 sourceRectangle, final PixelFormat destFormat, final int destBitsPerLine) {
        super(width, height, depth, sourceFormat, sourceRectangle.copy(), destFormat, destBitsPerLine);
    }

    /**
     * Converts a sequence of YCC pixel data to CMYK.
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
        // sourceLineSize, and writes four bytes per pixel from destOffset plus row times destStride.
        for (int row = 0; row < rows; row++) {
            int destIndex = destOffset + row * destStride;
            for (int srcIndex = sourceOffset + row * sourceLineSize, end = srcIndex + width * 3; srcIndex < end; srcIndex += 3) {
                final short y = (short) (source[srcIndex] & 0xFF);
                final short cb = (short) (source[srcIndex + 1] & 0xFF);
                final short cr = (short) (source[srcIndex + 2] & 0xFF);
                // Full-range YCbCr to RGB with chroma centred on 128; results may fall outside 0..255
                // and are not clamped here.
                final float red = (float) (y + 1.402 * (cr - 128));
                final float green = (float) (y - 0.34414 * (cb - 128) - 0.71414 * (cr - 128));
                final float blue = (float) (y + 1.772 * (cb - 128));
                // Inverts each channel to a 0..1 ink amount; out-of-range RGB gives ink below 0 or
                // above 1.
                float r = 1.0f - red / 255.0f;
                float g = 1.0f - green / 255.0f;
                float b = 1.0f - blue / 255.0f;
                // K is the smallest ink amount, capped at 1, so the remaining C, M and Y carry only
                // what black does not cover.
                float k = MathUtil.min(MathUtil.min(MathUtil.min(1.0f, r), g), b);
                // When K is about 1 the divisor 1 - k is near zero, so the colour inks are forced to 0
                // to avoid division blow-up.
                if (MathUtil.abs(k - 1.0f) < 0.001) {
                    r = 0.0f;
                    g = 0.0f;
                    b = 0.0f;
                }
                else {
                    r = (r - k) / (1.0f - k);
                    g = (g - k) / (1.0f - k);
                    b = (b - k) / (1.0f - k);
                }
                // Output bytes hold 255 * (1 - ink) * (1 - k), clamped to 0..255; for example y=128,
                // cb=cr=128 gives k about 0.498 and every byte about 128.
                dest[destIndex++] = (byte) MathUtil.max(0.0f, MathUtil.min(255.0f, 255.0f * (1.0f - r) * (1.0f - k)));
                dest[destIndex++] = (byte) MathUtil.max(0.0f, MathUtil.min(255.0f, 255.0f * (1.0f - g) * (1.0f - k)));
                dest[destIndex++] = (byte) MathUtil.max(0.0f, MathUtil.min(255.0f, 255.0f * (1.0f - b) * (1.0f - k)));
                dest[destIndex++] = (byte) MathUtil.max(0.0f, MathUtil.min(255.0f, 255.0f * (1.0f - k)));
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
        // Rounds to 16.16 fixed point; for example 1.402 becomes 91881 and 0.5 becomes 32768.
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
            // Index x maps chroma x - 128; adding 32768 before shifting right by 16 rounds to the
            // nearest integer.
            crToRedTable[x] = BitMath.shiftRight(32768 + toFixedPoint(1.402) * j, 16);
            cbToBlueTable[x] = BitMath.shiftRight(32768 + toFixedPoint(1.772) * j, 16);
            // Green terms stay in fixed point so the Cb and Cr parts can be summed before a single
            // rounding shift; the 0.5 rounding is carried by cbToGreenTable.
            crToGreenTable[x] = -toFixedPoint(0.71414) * j;
            cbToGreenTable[x] = -toFixedPoint(0.34414) * j + 32768;
        }
    }
}
