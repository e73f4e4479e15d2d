/*
 * Turns four-byte pixels into three-byte Y, Cb, Cr pixels. First the first three bytes are
 * multiplied by the fourth byte to give RGB. Then RGB goes through fixed-point lookups with 16
 * fraction bits. The constructor fills one 2048-entry table of 256-entry slices, one slice per
 * channel/component weight. convertLine adds three slice entries per output byte and shifts the
 * sum right by 16.
 */
package com.aspose.barcode.internal.pixelconvert2;

import com.aspose.barcode.internal.arrays.MathUtil;
import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.PixelFormat;
import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.Rectangle2;

/**
 * CMYK to YCbCr accelerated by lookup tables. Uses fixed-point
 * arithmetic: c * 2^{16} = (c * 65536.0 + 0.5).
 */
public class CmykToYCbCrConverter extends PixelConverter
{
    private static final int FIXED_SHIFT = 16;
    /**
     * Each *_COEFF is the start of a 256-entry slice in coefficientTable, not a weight.
     * CR_RED_COEFF equals CB_BLUE_COEFF because both weights are 0.5 with the same bias, so they
     * share one slice.
     */
    private static final int CB_BLUE_COEFF = 1280;
    private static final int CR_BLUE_COEFF = 1792;
    private static final int Y_BLUE_COEFF = 512;
    /**
     * 8388608 is 128 << 16, so after the shift it adds 128 and centres Cb and Cr.
     */
    private static final int ROUNDING_BIAS = 8388608;
    private static final int CB_GREEN_COEFF = 1024;
    private static final int CR_GREEN_COEFF = 1536;
    private static final int Y_GREEN_COEFF = 256;
    private static final int HALF_ONE = (1 << (FIXED_SHIFT - 1));
    private static final int CB_RED_COEFF = 768;
    private static final int CR_RED_COEFF = 1280;
    private static final int Y_RED_COEFF = 0;

    /**
     * Eight slices of 256 fill the 2048 entries (offsets 0 through 1792).
     */
    private static final int TABLE_SIZE = 2048;

    private final int[] coefficientTable;

    public CmykToYCbCrConverter(int srcOffset, int srcLineSize, int height,
            PixelFormat sourceFormat, Rectangle2 rect,
            PixelFormat destinationFormat, int destCapacity)
    {
        super(srcOffset, srcLineSize, height, sourceFormat, rect.copy(), destinationFormat, destCapacity);

        coefficientTable = new int[TABLE_SIZE];

        for (int value = 0; value <= 255; value++)
        {
            coefficientTable[value + Y_RED_COEFF] = toFixed(0.299) * value;
            coefficientTable[value + Y_GREEN_COEFF] = toFixed(0.587) * value;
            // The Y blue slice carries +32768, half of one unit, so each Y sum is rounded to the
            // nearest value once.
            coefficientTable[value + Y_BLUE_COEFF] = toFixed(0.114) * value + (0 + 32768);
            coefficientTable[value + CB_RED_COEFF] = -toFixed(0.16874) * value;
            coefficientTable[value + CB_GREEN_COEFF] = -toFixed(0.33126) * value;
            // This slice carries the 128 centre plus 32767, just under half a unit. For white
            // (255, 255, 255) the Cb weights 32768 - 11059 - 21709 cancel to 0, so Cb = (8388608 +
            // 32767) >> 16 = 128.
            coefficientTable[value + CB_BLUE_COEFF] = toFixed(0.5) * value + ROUNDING_BIAS + (0 + 32768 - 1);
            // Cr's green and blue weights, 27439 and 5329, plus the shared red slice's 32768 also
            // cancel, so white gives Cr = 128.
            coefficientTable[value + CR_GREEN_COEFF] = -toFixed(0.41869) * value;
            coefficientTable[value + CR_BLUE_COEFF] = -toFixed(0.08131) * value;
        }
    }

    @Override
    protected void convertLine(byte[] source, int src_, int x, int width, int lineCount,
            byte[] destination, int dest_, int destCapacity)
    {
        final int _sourceLineSize = sourceLineSize;

        double c, m, y, k;
        byte r, g, b;

        for (int line = 0; line < lineCount; line++)
        {
            int pLine = src_ + _sourceLineSize * line;
            int pRes = line * destCapacity + dest_;

            for (int pixelIndex = 0; pixelIndex < width; pixelIndex++)
            {
                // The pixel start is recomputed from the format's channel count, and four bytes
                // are read from it.
                int pPixel = pixelIndex * sourceFormat.getChannelCount() + pLine;

                c = 1 - (double) (source[pPixel++] & 0xFF) / 255;
                m = 1 - (double) (source[pPixel++] & 0xFF) / 255;
                y = 1 - (double) (source[pPixel++] & 0xFF) / 255;
                k = 1 - (double) (source[pPixel++] & 0xFF) / 255;
                // Because c and k are inverted bytes, this is C * K / 255 for source bytes C and
                // K. A fourth byte of 0 gives 0 whatever C is.
                r = (byte) MathUtil.max(0, MathUtil.min(255, 255 * (1 - c) * (1 - k)));
                g = (byte) MathUtil.max(0, MathUtil.min(255, 255 * (1 - m) * (1 - k)));
                b = (byte) MathUtil.max(0, MathUtil.min(255, 255 * (1 - y) * (1 - k)));

                // + binds tighter than >>, so the three table entries are summed before the shift.
                // For white, (255 * 65536 + 32768) >> 16 = 255, since the Y weights 19595, 38470
                // and 7471 add up to 65536.
                destination[pRes++] = (byte) (coefficientTable[(r & 0xFF) + Y_RED_COEFF] + coefficientTable[(g & 0xFF) + Y_GREEN_COEFF] + coefficientTable[(b & 0xFF) + Y_BLUE_COEFF] >> FIXED_SHIFT);
                destination[pRes++] = (byte) (coefficientTable[(r & 0xFF) + CB_RED_COEFF] + coefficientTable[(g & 0xFF) + CB_GREEN_COEFF] + coefficientTable[(b & 0xFF) + CB_BLUE_COEFF] >> FIXED_SHIFT);
                destination[pRes++] = (byte) (coefficientTable[(r & 0xFF) + CR_RED_COEFF] + coefficientTable[(g & 0xFF) + CR_GREEN_COEFF] + coefficientTable[(b & 0xFF) + CR_BLUE_COEFF] >> FIXED_SHIFT);
            }
        }
    }

    // Convert a double value to fixed point
    private static int toFixed(double x)
    {
        // Rounds x * 65536 to the nearest integer for non-negative x; for example, 0.299 gives
        // 19595.
        return (int) (x * (1L << FIXED_SHIFT) + 0.5);
    }
}
