/*
 * Converts 4-byte B, G, R pixels with a skipped fourth byte into 3-byte Y, Cb, Cr pixels using
 * 16-bit fixed point. The constructor fills one table of eight 256-entry segments, each holding
 * coefficient * value for one channel's share of one output, with the rounding and the 128 offset
 * already added in. convertLine therefore only adds three table entries and shifts right by 16 for
 * each output byte.
 */
package com.aspose.barcode.internal.pixelconvert2;

import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.PixelFormat;
import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.Rectangle2;

/**
 ///   Converts from RGB format to YCbCr format.
 
*/
public class RgbToYCbCrConverter2 extends PixelConverter
{
    /**
     * Each *_OFFSET is the start of one 256-entry segment of channelTable; Cr-from-R reuses
     * segment 5, so CR_FROM_R_OFFSET equals CB_FROM_B_OFFSET.
     */
    private static final int SHIFT_BITS = 16;
    private static final int CB_FROM_B_OFFSET = 5 * 256;
    private static final int CR_FROM_B_OFFSET = 7 * 256;
    private static final int Y_FROM_B_OFFSET = 2 * 256;
    /**
     * 128 in fixed point centers Cb and Cr at 128 when they would be zero.
     */
    private static final int ROUNDING_BIAS = 128 << SHIFT_BITS;
    private static final int CB_FROM_G_OFFSET = 4 * 256;
    private static final int CR_FROM_G_OFFSET = 6 * 256;
    private static final int Y_FROM_G_OFFSET = 256;
    private static final int HALF_UNIT = 1 << (SHIFT_BITS - 1);
    private static final int CB_FROM_R_OFFSET = 3 * 256;
    private static final int CR_FROM_R_OFFSET = 5 * 256;
    private static final int Y_FROM_R_OFFSET = 0;
    private static final int TABLE_SIZE = 256 * 8;

    private final int[] channelTable = new int[TABLE_SIZE];

    public RgbToYCbCrConverter2(int width, int sourceOffset, int sourceLineSize, PixelFormat sourceFormat,
        Rectangle2 converterContext, PixelFormat destFormat, int destLineSize)
    {
        super(width, sourceOffset, sourceLineSize, sourceFormat, converterContext.copy(), destFormat, destLineSize);
        for (int i = 0; i <= 0xff; ++i)
        {
            final int offset = i;
            this.channelTable[Y_FROM_R_OFFSET + offset] = toFixedPoint(0.299) * i;
            this.channelTable[Y_FROM_G_OFFSET + offset] = toFixedPoint(0.587) * i;
            // The Y coefficients come to 19595 + 38470 + 7471 = 65536, so white gives (65536 * 255
            // + 32768) >> 16 = 255; HALF_UNIT rounds to nearest.
            this.channelTable[Y_FROM_B_OFFSET + offset] = toFixedPoint(0.114) * i + HALF_UNIT;
            this.channelTable[CB_FROM_R_OFFSET + offset] = -toFixedPoint(0.16874) * i;
            this.channelTable[CB_FROM_G_OFFSET + offset] = -toFixedPoint(0.33126) * i;
            // The Cb-from-B table is shared with Cr-from-R.
            this.channelTable[CB_FROM_B_OFFSET + offset] = toFixedPoint(0.5) * i + ROUNDING_BIAS + HALF_UNIT - 1;
            // The negative Cb terms 11059 + 21709 and the negative Cr terms 27439 + 5329 both sum
            // to 32768, so for any gray value the sum is (128 << 16) + 32767, and the shift gives
            // 128.
            this.channelTable[CR_FROM_G_OFFSET + offset] = -toFixedPoint(0.41869) * i;
            this.channelTable[CR_FROM_B_OFFSET + offset] = -toFixedPoint(0.08131) * i;
        }
    }

    private static int toFixedPoint(double realVal)
    {
        // Adding 0.5 before truncating rounds positive inputs to nearest: 0.299 * 65536 = 19595.26
        // becomes 19595.
        return (int)(realVal * (1 << SHIFT_BITS) + 0.5);
    }

    @Override
    protected void convertLine(byte[] data, int offset, int x, int width, int height, byte[] outputData,
        int outputOffset, int outputDataRowStride)
    {
        int destRowOffset;
        for (int row = 0; row < height; row++)
        {
            int srcRowOffset = offset + row * sourceLineSize;
            destRowOffset = row * outputDataRowStride + outputOffset;
            for (int index = 0; index < width; index++)
            {
                // Source bytes come in B, G, R order, 4 bytes per pixel.
                final byte B = data[srcRowOffset++];
                final byte G = data[srcRowOffset++];
                final byte R = data[srcRowOffset++];

                // Skip alpha
                srcRowOffset++;

                outputData[destRowOffset++] = (byte)((this.channelTable[(R & 0xFF) + Y_FROM_R_OFFSET] +
                    this.channelTable[(G & 0xFF) + Y_FROM_G_OFFSET]
                    + this.channelTable[(B & 0xFF) + Y_FROM_B_OFFSET]) >> SHIFT_BITS);
                // For Cb and Cr the sum runs from 65535 to 16777215, so after the shift each
                // output stays within 0..255.
                outputData[destRowOffset++] = (byte)((this.channelTable[(R & 0xFF) + CB_FROM_R_OFFSET] +
                    this.channelTable[(G & 0xFF) + CB_FROM_G_OFFSET]
                    + this.channelTable[(B & 0xFF) + CB_FROM_B_OFFSET]) >> SHIFT_BITS);
                outputData[destRowOffset++] = (byte)((this.channelTable[(R & 0xFF) + CR_FROM_R_OFFSET] +
                    this.channelTable[(G & 0xFF) + CR_FROM_G_OFFSET]
                    + this.channelTable[(B & 0xFF) + CR_FROM_B_OFFSET]) >> SHIFT_BITS);
            }
        }
    }
}
