/*
 * Converts rows of 3-byte B, G, R pixels into 3-byte Y, Cb, Cr pixels using 16.16 fixed-point
 * lookup tables built once in the constructor. Each block of ycbcrTable holds a coefficient times
 * i for i from 0 to 255, with the rounding term HALF and the chroma bias folded into the blue
 * blocks. As a result, convertLine only adds three lookups and shifts right by SHIFT for each
 * output byte.
 */
package com.aspose.barcode.internal.pixelconvert2;

import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.PixelFormat;
import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.Rectangle2;

public class RgbToYCbCrConverter extends PixelConverter
{
    /**
     * With SHIFT 16, the value 1.0 is 65536. HALF is 32768 (0.5), and RANGE_BIAS is 8388608, which
     * is 128.0 and centers chroma at 128.
     */
    private static final int SHIFT = 16;

    private static final int HALF = (1 << SHIFT) >> 1;

    private static final int TABLE_SIZE = 2048;

    private static final int RANGE_BIAS = 128 << SHIFT;

    // start of each 256-entry fixed-point coefficient block in the table
    private static final int R_Y_OFFSET = 0;
    private static final int G_Y_OFFSET = 256;
    private static final int B_Y_OFFSET = 512;
    private static final int R_CB_OFFSET = 768;
    private static final int G_CB_OFFSET = 1024;
    private static final int B_CB_OFFSET = 1280;
    private static final int R_CR_OFFSET = 1280;
    private static final int G_CR_OFFSET = 1536;
    private static final int B_CR_OFFSET = 1792;

    private final int[] ycbcrTable = new int[TABLE_SIZE];

    public RgbToYCbCrConverter(int scanLineSize, int offset, int srcPixelStride, PixelFormat sourcePixelFormat, Rectangle2 rectangle, PixelFormat paletteColorFormat, int dstPixelStride)
    {
        super(scanLineSize, offset, srcPixelStride, sourcePixelFormat, rectangle.copy(), paletteColorFormat, dstPixelStride);
        for (int i = 0; i <= 255; i++)
        {
            // toFixed gives 19595 for 0.299, 38470 for 0.587 and 7471 for 0.114. These sum to
            // exactly 65536, so the three Y weights add up to 1.0.
            ycbcrTable[i + R_Y_OFFSET] = toFixed(0.299) * i;
            ycbcrTable[i + G_Y_OFFSET] = toFixed(0.587) * i;
            ycbcrTable[i + B_Y_OFFSET] = toFixed(0.114) * i + HALF;
            ycbcrTable[i + R_CB_OFFSET] = -toFixed(0.16874) * i;
            ycbcrTable[i + G_CB_OFFSET] = -toFixed(0.33126) * i;
            // The Cb weights are -11059, -21709 and 32768, which sum to 0. A gray pixel therefore
            // sums to 8388608 + 32767 = 8421375, and shifting right by 16 gives 128.
            ycbcrTable[i + B_CB_OFFSET] = toFixed(0.5) * i + RANGE_BIAS + HALF - 1;
            ycbcrTable[i + G_CR_OFFSET] = -toFixed(0.41869) * i;
            ycbcrTable[i + B_CR_OFFSET] = -toFixed(0.08131) * i;
        }
    }

    @Override
    protected void convertLine(byte[] source, int sourceOffset, int x, int columns, int rows, byte[] destination, int destinationOffset, int width)
    {
        int i = 0;
        int p = 0;

        for (int y = 0; y < rows; y++)
        {
            int sourcePosition = sourceOffset + this.sourceLineSize * y;
            // The last parameter, width, serves as the destination line size in bytes, and each
            // pixel writes 3 bytes.
            i = destinationOffset + width * y;
            for (int x2 = 0; x2 < columns; x2++)
            {
                // Source pixels are 3 bytes in B, G, R order. Each row starts at sourceOffset +
                // sourceLineSize * y.
                byte valB = source[sourcePosition++];
                byte valG = source[sourcePosition++];
                byte valR = source[sourcePosition++];

                // White gives (65536 * 255 + 32768) >> 16 = 255.5 truncated to 255. Black gives 0.
                destination[i++] = (byte) ((ycbcrTable[(valR & 0xff) + R_Y_OFFSET] + ycbcrTable[(valG & 0xff) + G_Y_OFFSET] + ycbcrTable[(valB & 0xff) + B_Y_OFFSET]) >> SHIFT);
                destination[i++] = (byte) ((ycbcrTable[(valR & 0xff) + R_CB_OFFSET] + ycbcrTable[(valG & 0xff) + G_CB_OFFSET] + ycbcrTable[(valB & 0xff) + B_CB_OFFSET]) >> SHIFT);
                destination[i++] = (byte) ((ycbcrTable[(valR & 0xff) + R_CR_OFFSET] + ycbcrTable[(valG & 0xff) + G_CR_OFFSET] + ycbcrTable[(valB & 0xff) + B_CR_OFFSET]) >> SHIFT);
            }
        }
    }

    /**
     * Rounds half up for positive inputs, so 0.299 * 65536 = 19595.26 becomes 19595. Callers
     * negate the result to get negative weights.
     */
    private static int toFixed(double value)
    {
        return (int) ((value * (1 << SHIFT)) + 0.5);
    }
}
