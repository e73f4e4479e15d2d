package com.aspose.barcode.internal.pixelconvert2;

import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.PixelFormat;
import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.Rectangle2;

/**
 * Converts RGB to YCbCr interleaved pixel data.
 *
 */
public class RgbToYcbcrConverter extends PixelConverter {
    /**
     * Shift amount for fixed-point to integer conversion.
     */
    private static final int fixedPointShift = 16;
    /**
     * Rounding offset for fixed-point to integer conversion (0.5 in fixed-point).
     */
    private static final int roundingHalf = 32768;
    /**
     * Offset for red to Y contribution.
     */
    private static final int redLumaOffset = 0;
    /**
     * Offset for green to Y contribution.
     */
    private static final int greenLumaOffset = 256;
    /**
     * Offset for blue to Y contribution.
     */
    private static final int blueLumaOffset = 512;
    /**
     * Offset for red to Cb contribution.
     */
    private static final int redCbOffset = 768;
    /**
     * Offset for green to Cb contribution.
     */
    private static final int greenCbOffset = 1024;
    /**
     * Offset for blue to Cr contribution.
     */
    private static final int blueChromaOffset = 1792;
    /**
     * Offset for green to Cr contribution.
     */
    private static final int redCrOffset = 1536;
    /**
     * Offset for blue to Cb and red to Cr contributions.
     */
    private static final int crTableOffset = 1280;
    /**
     * Offset for blue to Cb and red to Cr contributions.
     */
    private static final int unusedCrOffset = 1280;
    /**
     * Total size of the lookup table.
     */
    private static final int lookupSize = 2048;
    /**
     * Constant offset for chroma bias (128 in fixed-point).
     */
    private static final int chromaBias = 8388608;
    /**
     * Precomputed lookup table with offsets for Y, Cb, Cr contributions.
     */
    private final int[] lookupTable;
    /**
     * Number of bytes per source pixel.
     */
    private int bytesPerPixel;

    /**
     * Initializes a new RgbToYcbcrConverter.
     *
     * @param width the source width
     * @param height the source height
     * @param depth the color depth
     * @param sourceFormat the source pixel format
     * @param sourceRectangle the source rectangle
     * @param destFormat the destination pixel format
     * @param destBitsPerLine the destination bits per line
     */
    public RgbToYcbcrConverter(final int width, final int height, final int depth, final PixelFormat sourceFormat, final Rectangle2 sourceRectangle, final PixelFormat destFormat, final int destBitsPerLine) {
        // The source rectangle is copied so later changes by the caller do not affect this
        // converter.
        super(width, height, depth, sourceFormat, sourceRectangle.copy(), destFormat, destBitsPerLine);
        // Source pixels are four bytes, read as R, G, B and a skipped fourth byte.
        this.bytesPerPixel = 4;
        // Eight blocks of 256 entries: R, G and B to Y; R and G to Cb; a shared 0.5 block; G and B
        // to Cr.
        this.lookupTable = new int[2048];
        for (int x = 0; x <= 255; ++x) {
            this.lookupTable[x + 0] = toFixedPoint(0.299) * x;
            this.lookupTable[x + 256] = toFixedPoint(0.587) * x;
            // The 0.5 rounding for Y is folded into the blue block, so Y is the sum of three
            // entries shifted right by 16.
            this.lookupTable[x + 512] = toFixedPoint(0.114) * x + 32768;
            this.lookupTable[x + 768] = -toFixedPoint(0.16874) * x;
            this.lookupTable[x + 1024] = -toFixedPoint(0.33126) * x;
            // The 0.5 block serves both blue to Cb and red to Cr; it also carries the 128 chroma
            // bias (8388608 is 128 << 16) plus rounding less one. For x=255 this is 16711680 +
            // 8388608 + 32767.
            this.lookupTable[x + 1280] = toFixedPoint(0.5) * x + 8388608 + 32768 - 1;
            this.lookupTable[x + 1536] = -toFixedPoint(0.41869) * x;
            this.lookupTable[x + 1792] = -toFixedPoint(0.08131) * x;
        }
    }

    /**
     * Converts a sequence of RGB pixel data to YCbCr interleaved data.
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
                final byte srcR = source[srcIndex++];
                final byte srcG = source[srcIndex++];
                final byte srcB = source[srcIndex++];
                ++srcIndex;
                // Indices are masked with 0xFF so signed bytes select 0..255 within each block;
                // the sum stays non-negative, so the shift gives 0..255.
                dest[destIndex++] = (byte) (this.lookupTable[(srcR & 0xFF) + 0] + this.lookupTable[(srcG & 0xFF) + 256] + this.lookupTable[(srcB & 0xFF) + 512] >> 16);
                dest[destIndex++] = (byte) (this.lookupTable[(srcR & 0xFF) + 768] + this.lookupTable[(srcG & 0xFF) + 1024] + this.lookupTable[(srcB & 0xFF) + 1280] >> 16);
                dest[destIndex++] = (byte) (this.lookupTable[(srcR & 0xFF) + 1280] + this.lookupTable[(srcG & 0xFF) + 1536] + this.lookupTable[(srcB & 0xFF) + 1792] >> 16);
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
}
